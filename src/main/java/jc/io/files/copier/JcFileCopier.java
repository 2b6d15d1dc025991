/*
 * Shows a Swing window where the user enters a source and a sink folder, picks one of two
 * transfers and starts a copy. start checks that both folders exist, builds the chosen ITransfer
 * and a CopyProcessGuiUpdater over the five status panels, and runs the transfer on a daemon
 * thread. The outcome is then posted back to the event thread, and the buttons are reset. Stop
 * reaches the running transfer through mTransfer, which start sets before the thread begins. Start
 * stays disabled while a copy runs.
 */
package jc.io.files.copier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jc.io.files.copier.logic.transfer.ITransfer;
import jc.io.files.copier.logic.transfer.asyncold.AsyncOldTransfer;
import jc.io.files.copier.logic.transfer.impl.DirectOldTransfer;
import jc.io.files.copier.util.CopyProcessGuiUpdater;
import jc.lib.gui.layouts.gridbag.JcUGridBagConstraints;
import jc.lib.gui.panel.status.JcCStatusPanel;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.io.JcCloser;
import jc.lib.lang.thread.JcUThread;

/**
 * The program's window: copies the source folder into the sink folder with the chosen transfer.
 */
public class JcFileCopier extends JFrame {
	private static final long serialVersionUID = -5872436615408150541L;

	public static final boolean DEBUG = false;

	/**
	 * Swing components must be built on the event thread, so the window is created and shown
	 * there.
	 */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(() -> new JcFileCopier().setVisible(true));
	}

	/**
	 * These fields are package-private, and JcFileCopierTest in the same package drives them
	 * directly.
	 */
	final JTextField			gTxtSource			= new JTextField(40);
	final JTextField			gTxtSink			= new JTextField(40);
	/**
	 * Index 0 picks DirectOldTransfer and index 1 picks AsyncOldTransfer in start.
	 */
	final JComboBox<String>		gCmbTransfer		= new JComboBox<>(new String[] { "Direct", "Async" });
	final JButton				gBtnStart			= new JButton("Start");
	final JButton				gBtnStop			= new JButton("Stop");
	/**
	 * gPanStatus carries the overall state; the other four panels are handed to the updater in
	 * this order.
	 */
	final JcCStatusPanel		gPanStatus			= new JcCStatusPanel();
	final JcCStatusPanel		gPanStatusFileRead	= new JcCStatusPanel();
	final JcCStatusPanel		gPanStatusDataRead	= new JcCStatusPanel();
	final JcCStatusPanel		gPanStatusFileWrite	= new JcCStatusPanel();
	final JcCStatusPanel		gPanStatusDataWrite	= new JcCStatusPanel();

	/**
	 * Null until the first valid start; after a run it keeps the last transfer.
	 */
	private ITransfer			mTransfer;

	public JcFileCopier() {
		super("JcFileCopier");
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		final JPanel panButtons = new JPanel(new GridBagLayout());
		final GridBagConstraints gbc = JcUGridBagConstraints.createButtonPanelLayout();
		panButtons.add(gBtnStart, gbc);
		panButtons.add(gBtnStop, gbc);

		JcUGridBagConstraints.create2ColumnTable(getContentPane()).insets(2)
				.addLine("Source", gTxtSource)
				.addLine("Sink", gTxtSink)
				.addLine("Transfer", gCmbTransfer)
				.addFull(panButtons)
				.addFull(gPanStatus)
				.addFull(gPanStatusFileRead)
				.addFull(gPanStatusDataRead)
				.addFull(gPanStatusFileWrite)
				.addFull(gPanStatusDataWrite);

		gBtnStart.addActionListener(e -> start());
		// Stop is enabled only between a valid start and the end of its run, so mTransfer is set
		// whenever this fires.
		gBtnStop.addActionListener(e -> mTransfer.stop());
		gBtnStop.setEnabled(false);
		pack();
	}

	private void start() {
		final File source = new File(gTxtSource.getText());
		final File sink = new File(gTxtSink.getText());
		// Empty fields end here too, as JcFileCopierTest expects, and the buttons are left as they
		// were.
		if (!source.isDirectory() || !sink.isDirectory()) {
			gPanStatus.logWarning("Source and sink must be existing folders.");
			return;
		}
		// For example, index 1 makes an AsyncOldTransfer over the same two paths.
		final ITransfer transfer = gCmbTransfer.getSelectedIndex() == 0 ? new DirectOldTransfer(source.toPath(), sink.toPath()) : new AsyncOldTransfer(source.toPath(), sink.toPath());
		// The updater is closed on both the success and the failure path below.
		final CopyProcessGuiUpdater updater = new CopyProcessGuiUpdater(transfer, gPanStatus, gPanStatusFileRead, gPanStatusDataRead, gPanStatusFileWrite, gPanStatusDataWrite);
		// Set before the worker thread starts, so Stop never sees an older transfer for this run.
		mTransfer = transfer;
		gPanStatus.setStatus_working();
		setRunning(true);
		// The thread is named after the class's simple name, and as a daemon it does not keep the
		// JVM alive.
		JcUThread.startDaemonThread(getClass(), () -> {
			try {
				transfer.run();
				// The updater is closed before the OK symbol and the finish text are taken.
				JcCloser.closeSilently(updater);
				// Only the symbol: the updater's last text may still arrive after close.
				SwingUtilities.invokeLater(gPanStatus::setStatus_ok);
				// Read on the worker thread, then handed as a final value to the event-thread
				// lambda.
				final String finishText = updater.getFinishText();
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, finishText));
			} catch (final Exception e) {
				JcCloser.closeSilently(updater);
				// logError sets the symbol directly, so it is called on the event thread.
				SwingUtilities.invokeLater(() -> gPanStatus.logError(e));
				// showError posts its own dialog to the event thread.
				JcUDialog.showError(e);
			}
			// Reached after both paths, so Start is enabled again whether the copy succeeded or
			// threw.
			SwingUtilities.invokeLater(() -> setRunning(false));
		});
	}

	/**
	 * True disables Start and enables Stop; false does the reverse.
	 */
	private void setRunning(final boolean pRunning) {
		gBtnStart.setEnabled(!pRunning);
		gBtnStop.setEnabled(pRunning);
	}
}
