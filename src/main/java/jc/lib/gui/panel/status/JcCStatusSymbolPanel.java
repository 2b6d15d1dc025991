package jc.lib.gui.panel.status;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Shows the symbol of the current status; NONE is blank. */
public class JcCStatusSymbolPanel extends JLabel {
	private static final long serialVersionUID = 4100372285468713342L;

	public JcCStatusSymbolPanel() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setStatus(JcEStatusSymbol.NONE);
	}

	public void setStatus(final JcEStatusSymbol pStatus) {
		setText(pStatus.Symbol);
		setForeground(pStatus.Foreground);
	}

	/** Sets WARNING and shows the throwable's message as tooltip. */
	public void setStatusWarning(final Throwable pThrowable) {
		setStatus(JcEStatusSymbol.WARNING);
		setToolTipText(pThrowable.getLocalizedMessage());
	}

	/** Sets FAIL and shows the throwable's message as tooltip. */
	public void setStatusError(final Throwable pThrowable) {
		setStatus(JcEStatusSymbol.FAIL);
		setToolTipText(pThrowable.getLocalizedMessage());
	}
}
