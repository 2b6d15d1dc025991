/*
 * Checks the grid cells that create2ColumnTable assigns. addLine puts a label in column 0 and its
 * component in column 1. addRight fills column 1 of the next row, and addFull spans both columns
 * of the row after.
 */
package jc.lib.gui.layouts.gridbag;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class JcUGridBagConstraintsTest {

	@Test void twoColumnTablePutsEachAddOnTheNextRow() {
		final JPanel panel = new JPanel();
		final JLabel line = new JLabel(), right = new JLabel(), full = new JLabel();
		JcUGridBagConstraints.create2ColumnTable(panel).addLine("Left", line).addRight(right).addFull(full);

		final GridBagLayout layout = (GridBagLayout) panel.getLayout();
		// addLine adds its own label for "Left" beside line, making four components.
		assertEquals(4, panel.getComponentCount());
		assertCell(layout.getConstraints(panel.getComponent(0)), 0, 0, 1);
		assertCell(layout.getConstraints(line), 1, 0, 1);
		assertCell(layout.getConstraints(right), 1, 1, 1);
		assertCell(layout.getConstraints(full), 0, 2, 2);
	}

	private static void assertCell(final GridBagConstraints pGbc, final int pX, final int pY, final int pWidth) {
		assertEquals(List.of(pX, pY, pWidth), List.of(pGbc.gridx, pGbc.gridy, pGbc.gridwidth));
	}
}
