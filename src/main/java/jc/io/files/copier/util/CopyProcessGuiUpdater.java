/*
 * Polls an ITransfer from a daemon thread about every 300 ms and turns its counters into a
 * progress line and up to four speed messages for status panels. The polling thread only reads the
 * transfer and builds text; every panel update is posted to the Swing event thread through
 * invokeLater. The thread starts in the constructor, and close stops it by setting the flag and
 * interrupting it. getFinishText builds a multi-line summary from the same counters.
 */
package jc.io.files.copier.util;

import java.io.Closeable;
import java.io.IOException;

import javax.swing.SwingUtilities;

import jc.io.files.copier.logic.transfer.ITransfer;
import jc.lib.gui.panel.status.JcCStatusPanel;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.thread.JcUThread;

public class CopyProcessGuiUpdater implements Closeable {
	private final ITransfer		mTransferToWatch;
	private final JcCStatusPanel mStatusPanel;
	private final Thread		  mThread;
	private volatile boolean	mStopRequested	  = false;
	private final JcCStatusPanel mPanStatusFileRead;
	private final JcCStatusPanel mPanStatusDataRead;
	private final JcCStatusPanel mPanStatusFileWrite;
	private final JcCStatusPanel mPanStatusDataWrite;

	public CopyProcessGuiUpdater(ITransfer pTransferToWatch, JcCStatusPanel pStatusPanel,
		 JcCStatusPanel pPanStatusFileRead, JcCStatusPanel pPanStatusDataRead,
		 JcCStatusPanel pPanStatusFileWrite, JcCStatusPanel pPanStatusDataWrite) {
		mTransferToWatch = pTransferToWatch;
		mStatusPanel = pStatusPanel;
		mPanStatusFileRead = pPanStatusFileRead;
		mPanStatusDataRead = pPanStatusDataRead;
		mPanStatusFileWrite = pPanStatusFileWrite;
		mPanStatusDataWrite = pPanStatusDataWrite;
		// Started last, after every field is set, because runLoop reads them from the new thread.
		mThread = JcUThread.startDaemonThread(getClass(), () -> runLoop());
	}

	private void runLoop() {
		while (!mStopRequested) {
			// Sleeps before the first poll, so nothing is logged in the first 300 ms; the stop
			// flag is rechecked only after each sleep and post.
			JcUThread.sleep(300);
			// Built on the poller thread and captured, so the event thread only logs it.
			final String text = getStatusText();
			SwingUtilities.invokeLater(() -> {
				mStatusPanel.log(text);
				// Speed getters are read again inside the lambda; a transfer that returns null
				// leaves that panel untouched.
				if (mTransferToWatch.getFileReadSpeed() != null)
					mPanStatusFileRead.log(mTransferToWatch.getFileReadSpeed().getFullMessage());
				if (mTransferToWatch.getDataReadSpeed() != null)
					mPanStatusDataRead.log(mTransferToWatch.getDataReadSpeed().getFullMessage());
				if (mTransferToWatch.getFileWriteSpeed() != null)
					mPanStatusFileWrite.log(mTransferToWatch.getFileWriteSpeed().getFullMessage());
				if (mTransferToWatch.getDataWriteSpeed() != null)
					mPanStatusDataWrite.log(mTransferToWatch.getDataWriteSpeed().getFullMessage());
			});
		}
	}

	public String getStatusText() {
		final long currentBytes = mTransferToWatch.getTotalBytesCopied()
										+mTransferToWatch.getBytesCopiedInCurrentFile();
		// Before any byte is counted, the transfer's own phase text is shown instead of figures.
		if (currentBytes<1) {
			return mTransferToWatch.getStatusText();
		}
		final long msPassed = System.currentTimeMillis()-mTransferToWatch.getStartTimeMs();
		// Example: 52,428,800 bytes in 10,000 ms gives 5,242,880 bytes/s, then /1024/1024 gives 5
		// MB/s; each division truncates.
		final long speedMbPS = msPassed==0 ? 0 : (1000*currentBytes/msPassed)/1024/1024;
		final long speedFilesPS = msPassed==0 ? 0 : 1000*mTransferToWatch.getCurrentFileNumber()/msPassed;
		final long bytesLeft = mTransferToWatch.getTotalBytesToCopy()-currentBytes;
		// Scales the elapsed time by bytes left over bytes done: 50 MiB done in 10,000 ms with 150
		// MiB left gives 30,000 ms.
		final long etaMs = currentBytes<1 ? 0 : (msPassed*bytesLeft/currentBytes);
		// Percent uses integer math, so 50 of 200 MiB shows 25%.
		return "File " + mTransferToWatch.getCurrentFileNumber()+" of "+mTransferToWatch.getTotalFilesToCopy()
				+": "+currentBytes/1024/1024+" of "+mTransferToWatch.getTotalBytesToCopy()/1024/1024
				+" MB ("+(100*currentBytes/mTransferToWatch.getTotalBytesToCopy()) + "%)"
				+" in "+msPassed/1000
				+" seconds @"
				+speedMbPS+" MB/s, "
				+speedFilesPS+" files/s"
				+", ETA: "+JcUDate.toHMS(etaMs)
				+", Buffer: "+JcUString.percent_mb(mTransferToWatch.getCurrentBufferSize(), mTransferToWatch.getMaxBufferSize());
	}
	
	public String getFinishText() {
		final long currentBytes = mTransferToWatch.getTotalBytesCopied()+mTransferToWatch.getBytesCopiedInCurrentFile();
		final long msPassed = System.currentTimeMillis()-mTransferToWatch.getStartTimeMs();
		final long speedMbPS = msPassed==0 ? 0 : (1000*currentBytes/msPassed)/1024/1024;
		final long speedFilesPS = msPassed==0 ? 0 : 1000*mTransferToWatch.getCurrentFileNumber()/msPassed;
		// The average uses the totals to copy, not the copied counters, and is 0 when no files
		// were listed.
		return mTransferToWatch.getTotalFilesToCopy()+" files checked.\n"
				+mTransferToWatch.getTotalFilesCopied()+" files copied.\n"
				+currentBytes/1024/1024+" MB copied.\n"
				+"Duration: "+msPassed/1000+" seconds\n"
				+"Speed: "+speedMbPS+" MB/s, "+speedFilesPS+" files/s\n"
				+"Average file size: " + (mTransferToWatch.getTotalFilesToCopy()==0 ? 0 : mTransferToWatch.getTotalBytesToCopy()/mTransferToWatch.getTotalFilesToCopy()) + " bytes";
	}

	@Override
	public void close() throws IOException {
		mStopRequested = true;
		// close does not wait for the thread to end; the loop exits at its next flag check.
		if (mThread!=null) mThread.interrupt();
	}
}
