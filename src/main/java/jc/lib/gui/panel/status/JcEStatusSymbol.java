/*
 * Pairs each status with the one-character text and the color that JcCStatusSymbolPanel.setStatus
 * puts on its label; NONE is a single space.
 */
package jc.lib.gui.panel.status;

import java.awt.Color;

public enum JcEStatusSymbol {
	NONE(" ", Color.BLACK),
	WAITING("\u2026", Color.GRAY),
	WORKING("\u21BB", Color.BLUE),
	OK("\u2714", new Color(0, 150, 0)),
	WARNING("\u26A0", new Color(200, 130, 0)),
	FAIL("\u2716", Color.RED);

	public final String	Symbol;
	public final Color	Foreground;

	JcEStatusSymbol(final String pSymbol, final Color pColor) {
		Symbol = pSymbol;
		Foreground = pColor;
	}
}
