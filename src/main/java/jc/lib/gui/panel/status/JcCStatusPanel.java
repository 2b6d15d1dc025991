/*
 * Status bar made of a symbol panel on the left and a read-only text field filling the rest, using
 * the base panel's border-layout helpers. setStatus changes only the symbol, and does so at once
 * on the calling thread. log posts the symbol and text change to the Swing event thread via
 * invokeLater, so it may be called from any thread. The Throwable variants first pass the
 * exception to the symbol panel and then log its localized message.
 */
package jc.lib.gui.panel.status;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jc.lib.gui.panel.JcCPanel;

/** Status line with different types of result symbols */

public class JcCStatusPanel extends JcCPanel {
	private static final long serialVersionUID = 6852310514373214575L;

	private final JcCStatusSymbolPanel	gSymbol		= new JcCStatusSymbolPanel();
	private final JTextField			gStatus		= new JTextField();



	public JcCStatusPanel() {
		setLayout_border();
		// Copying the field's border makes the symbol panel's frame match the text field beside
		// it.
		gSymbol.setBorder(gStatus.getBorder());
		addWest(gSymbol);
		gStatus.setEditable(false);
		addCenter(gStatus);
	}
	public JcCStatusSymbolPanel getSymbol(){ return gSymbol; }
	public JTextField getStatus(){ return gStatus; }

	@Override public void setToolTipText(String pText) {
		super.setToolTipText(pText);
		// Also set on the text field, so the same tip applies over the center area.
		gStatus.setToolTipText(pText);
	}

	public JcCStatusPanel setStatus(JcEStatusSymbol pStatus) {
		gSymbol.setStatus(pStatus);
		return this;
	}
	public JcCStatusPanel setStatus_none()				{ return setStatus(JcEStatusSymbol.NONE			); }
	public JcCStatusPanel setStatus_waiting()			{ return setStatus(JcEStatusSymbol.WAITING		); }
	public JcCStatusPanel setStatus_working()			{ return setStatus(JcEStatusSymbol.WORKING		); }
	public JcCStatusPanel setStatus_ok()				{ return setStatus(JcEStatusSymbol.OK			); }
	public JcCStatusPanel setStatus_warning()			{ return setStatus(JcEStatusSymbol.WARNING		); }
	public JcCStatusPanel setStatus_fail()				{ return setStatus(JcEStatusSymbol.FAIL			); }

	public JcCStatusPanel log(JcEStatusSymbol pStatus, String pMessage) {
		SwingUtilities.invokeLater(() -> {
			// A null status keeps the current symbol, so log("msg") changes only the text.
			if(pStatus!=null) gSymbol.setStatus(pStatus);
			gStatus.setText(pMessage);
		});
		return this;
	}
	public JcCStatusPanel log(String pMessage)			{ return log(null, pMessage); }
	public JcCStatusPanel logWarning(String pMessage)			{ return log(JcEStatusSymbol.WARNING, pMessage); }
	public JcCStatusPanel logError(String pMessage)			{ return log(JcEStatusSymbol.FAIL, pMessage); }

	public JcCStatusPanel logWarning(Throwable pThrowable) {
		// This runs on the calling thread at once, before the queued log update runs.
		gSymbol.setStatusWarning(pThrowable);
		return log(JcEStatusSymbol.WARNING, pThrowable.getLocalizedMessage());
	}
	public JcCStatusPanel logError(Throwable pThrowable) {
		gSymbol.setStatusError(pThrowable);
		return log(JcEStatusSymbol.FAIL, pThrowable.getLocalizedMessage());
	}
}
