/*
 * Checks that logWarning and logError set both the text and the symbol, while plain log changes
 * only the text. logError also puts the exception's message in the symbol's tooltip.
 */
package jc.lib.gui.panel.status;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JcCStatusPanelTest {
	private final JcCStatusPanel mPanel = new JcCStatusPanel();

	@Test void logSetsTextAndSymbol() throws Exception {
		mPanel.logWarning("careful");
		assertShows(JcEStatusSymbol.WARNING, "careful");
		mPanel.log("keeps the symbol");
		assertShows(JcEStatusSymbol.WARNING, "keeps the symbol");
		mPanel.logError(new IllegalStateException("broken"));
		assertShows(JcEStatusSymbol.FAIL, "broken");
		assertEquals("broken", mPanel.getSymbol().getToolTipText());
	}

	private void assertShows(final JcEStatusSymbol pSymbol, final String pText) throws Exception {
		SwingUtilities.invokeAndWait(() -> {}); // runs the queued updates
		assertEquals(pSymbol.Symbol, mPanel.getSymbol().getText());
		assertEquals(pText, mPanel.getStatus().getText());
	}
}
