/*
 * Builds a two-column form on a container by holding three reusable GridBagConstraints: a left
 * label cell, a stretching right cell and a full-width cell. The constructor installs a
 * GridBagLayout on the container. Each addLine or addFull call adds components with the current
 * constraints and then advances the row of all three together. GridBagLayout copies constraints
 * when a component is added, so insets set later affect only rows added afterwards.
 */
package jc.lib.gui.layouts.gridbag.impl;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class JcGridBag2ColumnTable {

	private final Container			mContainer;
	private final GridBagConstraints mLeft;
	private final GridBagConstraints mRight;
	private final GridBagConstraints mFull;

	public JcGridBag2ColumnTable(final Container pContainer) {
		mContainer = pContainer;
		mContainer.setLayout(new GridBagLayout());
		{
			mLeft = new GridBagConstraints();
			mLeft.anchor = GridBagConstraints.WEST;
			mLeft.gridx = 0;
			mLeft.gridy = 0;
		}
		{
			mRight = new GridBagConstraints();
			mRight.anchor = GridBagConstraints.WEST;
			mRight.gridx = 1;
			mRight.gridy = 0;
			mRight.fill = GridBagConstraints.HORIZONTAL;
			// The right column alone takes extra horizontal space, so fields stretch while labels
			// keep their preferred width.
			mRight.weightx = 1f;
		}
		{
			mFull = new GridBagConstraints();
			mFull.anchor = GridBagConstraints.WEST;
			mFull.gridx = 0;
			mFull.gridy = 0;
			mFull.fill = GridBagConstraints.HORIZONTAL;
			mFull.weightx = 1f;
			// Spanning both columns lets one component fill a whole row.
			mFull.gridwidth = 2;
		}


	}

	public JcGridBag2ColumnTable borders(final int pWidth) {
		// walks up the parent chain until the top-level container is reached
		Container o = mContainer;
		// The container and each ancestor in turn get an empty border of pWidth on all sides.
		do {
			if (o instanceof JComponent) {
				final JComponent c = (JComponent) o;
				c.setBorder(new EmptyBorder(pWidth, pWidth, pWidth, pWidth));
			} else if (o instanceof JFrame) {
				final JFrame f = (JFrame) o;
				final Container cp = f.getContentPane();
				if (cp instanceof JComponent) {
					final JComponent c = (JComponent) cp;
					c.setBorder(new EmptyBorder(pWidth, pWidth, pWidth, pWidth));
				}
			}
			o = o.getParent();
		} while(o!=null);
		return this;
	}
	public JcGridBag2ColumnTable bordersDefault() {
		return borders(6);
	}
	public JcGridBag2ColumnTable insets_defX(final int pWidth) {
		// Only the left cell gets a right gap, which spaces labels from their fields. This
		// replaces any insets set earlier on mLeft.
		mLeft.insets = new Insets(0, 0, 0, pWidth);
		return this;
	}

	public JcGridBag2ColumnTable insets(final int pAll) {
		mLeft.insets	= new Insets(pAll, pAll, pAll, pAll);
		mRight.insets	= new Insets(pAll, pAll, pAll, pAll);
		mFull.insets	= new Insets(pAll, pAll, pAll, pAll);
		return this;
	}

	public JcGridBag2ColumnTable insets(final int pTop, final int pLeft, final int pBottom, final int pRight) {
		mLeft.insets	= new Insets(pTop, pLeft, pBottom, pRight);
		mRight.insets	= new Insets(pTop, pLeft, pBottom, pRight);
		mFull.insets	= new Insets(pTop, pLeft, pBottom, pRight);
		return this;
	}

	/**
	 * Returns the live constraints, so changes to the returned object affect every component added
	 * afterwards.
	 */
	public GridBagConstraints getLeft() {
		return mLeft;
	}

	public GridBagConstraints getRight() {
		return mRight;
	}

	public GridBagConstraints getFull() {
		return mFull;
	}

	public JcGridBag2ColumnTable addLine(final JComponent pLeft, final JComponent pRight) {
		if (pLeft != null)
			mContainer.add(pLeft, mLeft);
		if (pRight != null)
			mContainer.add(pRight, mRight);
		// The row advances even when both components are null.
		nextLine();
		return this;
	}

	public JcGridBag2ColumnTable addLine(final String pLeft, final JComponent pRight) {
		return addLine(pLeft==null ? null : new JLabel(pLeft), pRight);
	}

	private void nextLine() {
		// All three rows move together so the cells stay on one row sequence. For example, after
		// two addLine calls and one addFull, the next row index is 3.
		++this.mLeft.gridy;
		++this.mRight.gridy;
		++this.mFull.gridy;
	}

	public JcGridBag2ColumnTable addRight(final JComponent pRight) {
		// The cast selects the String overload, and a null label leaves the left cell empty.
		return this.addLine((String) null, pRight);
	}

	/** Adds given component on a new row and spans over the left and right column (but terminates the row). */
	public JcGridBag2ColumnTable addFull(final JComponent pFull) {
		if (pFull!=null)
			mContainer.add(pFull, mFull);
		nextLine();
		return this;
	}
}
