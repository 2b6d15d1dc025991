/*
 * Wraps JPanel with helpers for a BorderLayout: setLayout_border installs it, and addWest and
 * addCenter should follow it, as their region constants need that layout.
 */
package jc.lib.gui.panel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class JcCPanel extends JPanel {
	private static final long serialVersionUID = -2477512403187208424L;

	public void setLayout_border() {
		setLayout(new BorderLayout());
	}
	public void addWest(final Component pComponent) {
		add(pComponent, BorderLayout.WEST);
	}
	public void addCenter(final Component pComponent) {
		add(pComponent, BorderLayout.CENTER);
	}
}
