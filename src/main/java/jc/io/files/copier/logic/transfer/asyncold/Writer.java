/*
 * Runs a daemon thread that drains the byte-counting queue filled by AsyncOldTransfer and writes
 * each packet to its sink file. The reader queues all of one file's packets before the next
 * file's. A change of sink therefore closes the previous stream, checks that its length equals the
 * source's, copies attributes and opens the next. A null packet or the stop flag ends the loop.
 * Any exception stops the parent transfer and shows an error dialog.
 */
package jc.io.files.copier.logic.transfer.asyncold;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jc.lib.container.queue.counting.JcCountingQueueIf;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.io.JcCloser;
import jc.lib.lang.JcUFile;
import jc.lib.lang.thread.JcUThread;
import jc.lib.math.speed.JcSpeedMeasure;

class Writer {
	private final AsyncOldTransfer mParent;
	private final JcCountingQueueIf<TransferPacket> mPacketsToTransfer;
	private final Thread mWriteThread;
	private volatile boolean mStopRequested = false;

	private final JcSpeedMeasure mDataWriteSpeed;
	private final JcSpeedMeasure mFileWriteSpeed;

	public Writer(AsyncOldTransfer pParent, JcCountingQueueIf<TransferPacket> pPacketsToTransfer, JcSpeedMeasure pDataWriteSpeed, JcSpeedMeasure pFileWriteSpeed) {
		this.mParent = pParent;
		this.mPacketsToTransfer = pPacketsToTransfer;
		this.mDataWriteSpeed = pDataWriteSpeed;
		this.mFileWriteSpeed = pFileWriteSpeed;

		this.mWriteThread = JcUThread.startDaemonThread(this.getClass().getSimpleName() + " write Thread", () -> {writePackets();});
	}

	public Thread getWriteThread() {
		return mWriteThread;
	}

	private void writePackets() {
		FileOutputStream fos = null;
		File currentSourceFile = null;
		File currentSinkFile = null;

		try {
			while (true) {
				// Checked before each take, so a stop ends writing without draining queued
				// packets; the stream is closed in finally.
				if (mStopRequested) {
					return;
				}
				final TransferPacket packet = mPacketsToTransfer.take();

				// null signals the end of the queue
				if (packet == null) {
					return;
				}
				// An identity comparison: every packet from one readFileData call carries the same
				// sink File object, so a new object marks the next file.
				if (packet.mSinkFile != currentSinkFile) {

					JcCloser.closeSilently(fos);
					if (currentSourceFile != null) {
						// Lengths compared after closing; a mismatch ends all writing and reading
						// through the catch below.
						if (currentSourceFile.length() != currentSinkFile.length()) {
							throw new IllegalStateException(
									"File lengths differ for \n - " + currentSourceFile + " (" + currentSourceFile.length() + ")\n and \n - " + currentSinkFile + " (" + currentSinkFile.length() + ")");
						}
						JcUFile.copyFileAttributes(currentSourceFile, currentSinkFile);
						mFileWriteSpeed.addSample(1L);
					}

					currentSourceFile = packet.mSourceFile;
					currentSinkFile = packet.mSinkFile;
					// Opened without append, so an existing sink is truncated before being
					// rewritten.
					fos = new FileOutputStream(currentSinkFile);
				}
				fos.write(packet.mData, 0, packet.mLength);
				mDataWriteSpeed.addSample(packet.mLength);

				mParent.mTotalBytesCopied += packet.mLength;

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Ends the reader too, which would otherwise block in add once the queue is full.
			mParent.stop();
			JcUDialog.showError(e);
		} finally {
			// Finishes the last open file by copying its attributes and counting it, without the
			// length check made when switching files.
			JcCloser.closeSilently(fos);
			try {
				JcUFile.copyFileAttributes(currentSourceFile, currentSinkFile);
				if (currentSinkFile != null) mFileWriteSpeed.addSample(1L);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Only sets the flag; a thread blocked in take also needs the parent's signalEnd, which
	 * AsyncOldTransfer.stop calls first.
	 */
	void stop() {
		mStopRequested = true;
	}

}
