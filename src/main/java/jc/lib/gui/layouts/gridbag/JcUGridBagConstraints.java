/*
 * Factory helpers for GridBag layouts: constraints for a full-width button row, and a two-column
 * table builder bound to a container.
 */
package jc.lib.gui.layouts.gridbag;

import java.awt.Container;
import java.awt.GridBagConstraints;

import jc.lib.gui.layouts.gridbag.impl.JcGridBag2ColumnTable;

public class JcUGridBagConstraints {

	public static GridBagConstraints createButtonPanelLayout() {
		// full, center
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the row, so each component added with these constraints sits alone on its
		// line.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		return gbc;
	}

	public static JcGridBag2ColumnTable create2ColumnTable(final Container pContainer) {
		return new JcGridBag2ColumnTable(pContainer);
	}

}
