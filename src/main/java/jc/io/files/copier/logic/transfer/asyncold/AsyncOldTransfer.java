/*
 * Copies a source directory tree into a sink directory using two threads. The thread calling run()
 * lists the entries and drops those that already superficially match their sink. It then creates
 * directories and reads each remaining file in chunks into a byte-counting queue. A Writer daemon
 * thread takes the packets from that queue and writes them out. Both threads share the queue, the
 * speed measures and mTotalBytesCopied, which the writer adds to. run() signals the queue's end
 * after the last file and joins the writer, and stop() may be called from another thread,
 * including the writer after an error.
 */
package jc.io.files.copier.logic.transfer.asyncold;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;

import jc.io.files.copier.JcFileCopier;
import jc.io.files.copier.logic.transfer.ITransfer;
import jc.io.files.copier.logic.transfer.impl.DirectOldTransfer;
import jc.lib.container.collection.list.array.JcArrayList;
import jc.lib.container.queue.counting.JcCountingQueue5;
import jc.lib.container.queue.counting.JcCountingQueueIf;
import jc.lib.io.files.finder.JcFileFinder;
import jc.lib.math.measurement.JcEMeasurementCategory;
import jc.lib.math.measurement.JcIMeasurementScale;
import jc.lib.math.speed.JcSpeedMeasure;

public class AsyncOldTransfer implements ITransfer {

	/**
	 * Gives the two file-count speed measures the unit name "file", so they report files instead
	 * of bytes.
	 */
	private static final JcIMeasurementScale FILE_SCALE = new JcIMeasurementScale() {
		@Override
		public String getName_singular() { return "file"; }
	};
	// ###############################################################################
	private final File mSourceDir;
	private final File mSinkDir;

	private String mStatusText;
	private int mTotalFilesToCopy;
	private int mTotalFilesCopied;
	private long mTotalBytesToCopy;
	private long mStartTimeMs;
	private int mCurrentFileNumber;
	/**
	 * Package-private so the Writer thread can add each written packet's length to it.
	 */
	long mTotalBytesCopied;
	private long mBytesCopiedInCurrentFile;
	/**
	 * Volatile because stop() may run on another thread; it is checked before and after each file
	 * and before every chunk read.
	 */
	private volatile boolean mStopRequested = false;

	/**
	 * Each add carries the packet's byte count, and the limit passed here is 1024*1024*1024 =
	 * 1,073,741,824 bytes; getMaxBufferSize reports this queue's maximum capacity.
	 */
	private final JcCountingQueueIf<TransferPacket> mPacketsToTransfer = new JcCountingQueue5<>(1024L * 1024L * 1024L);
	private final JcSpeedMeasure mDataReadSpeed = new JcSpeedMeasure(2000L, JcEMeasurementCategory.BI_BYTES.Scales);
	private final JcSpeedMeasure mDataWriteSpeed = new JcSpeedMeasure(2000L, JcEMeasurementCategory.BI_BYTES.Scales);
	private final JcSpeedMeasure mFileReadSpeed = new JcSpeedMeasure(2000L, FILE_SCALE);
	private final JcSpeedMeasure mFileWriteSpeed = new JcSpeedMeasure(2000L, FILE_SCALE);

	private Writer mWriter;
	// ###############################################################################

	public AsyncOldTransfer(Path pSource, Path pSink) {
		mSourceDir = pSource.toFile().getAbsoluteFile();
		mSinkDir = pSink.toFile().getAbsoluteFile();
		mStatusText = "AsyncOldTransfer.copy() from " + mSourceDir + " to " + mSinkDir;
	}

	// ###############################################################################
	@Override public String getStatusText() { return mStatusText; }

	@Override public int getTotalFilesToCopy() { return mTotalFilesToCopy; }

	@Override public int getTotalFilesCopied() { return mTotalFilesCopied; }

	@Override public long getTotalBytesToCopy() { return mTotalBytesToCopy; }

	@Override public long getStartTimeMs() { return mStartTimeMs; }

	@Override public int getCurrentFileNumber() { return mCurrentFileNumber; }

	@Override public long getTotalBytesCopied() { return mTotalBytesCopied; }

	@Override public long getBytesCopiedInCurrentFile() { return mBytesCopiedInCurrentFile; }

	@Override public JcSpeedMeasure getDataReadSpeed() { return mDataReadSpeed; }

	@Override public JcSpeedMeasure getDataWriteSpeed() { return mDataWriteSpeed; }

	@Override public JcSpeedMeasure getFileReadSpeed() { return mFileReadSpeed; }

	@Override public JcSpeedMeasure getFileWriteSpeed() { return mFileWriteSpeed; }
	// ###############################################################################

	@Override
	public void run() throws IOException, InterruptedException {
		mStatusText = "Listing directory tree...";
		final JcArrayList<File> foundFiles = JcFileFinder.findInDir(mSourceDir, false);
		mTotalFilesToCopy = foundFiles.getItemCount();
		// The file measures are capped at every found entry, including those analysis later skips
		// as already matching.
		mFileReadSpeed.setMaxData(mTotalFilesToCopy);
		mFileWriteSpeed.setMaxData(mTotalFilesToCopy);
		mStatusText = mTotalFilesToCopy + " files found, collecting info...";
		final JcArrayList<File> filesToCopy = analyzeFilesToCopy(foundFiles, mSourceDir, mSinkDir);
		// The byte total covers only entries left after analysis.
		mTotalBytesToCopy = DirectOldTransfer.findTotalBytesToCopy(filesToCopy);
		mDataReadSpeed.setMaxData(mTotalBytesToCopy);
		mDataWriteSpeed.setMaxData(mTotalBytesToCopy);
		System.out.println("TOTAL: " + mTotalBytesToCopy);

		// Set after listing and analysis, so elapsed time covers only the copy phase.
		mStartTimeMs = System.currentTimeMillis();
		mTotalBytesCopied = 0L;
		// Reset because analyzeFilesToCopy advanced this counter once per found entry as progress
		// during analysis.
		mCurrentFileNumber = 0;

		// The Writer constructor starts its daemon thread at once, so it is waiting on the queue
		// before the first packet is added.
		mWriter = new Writer(this, mPacketsToTransfer, mDataWriteSpeed, mFileWriteSpeed);

		for (int i = 0; i < filesToCopy.getItemCount(); i++) {
			if (mStopRequested) {
				break;
			}
			mCurrentFileNumber = i + 1;
			final File sourceFile = filesToCopy.getItem(i).getAbsoluteFile();
			final File newFile = DirectOldTransfer.calculateSinkFile(sourceFile, mSourceDir, mSinkDir);
			// Directories are created here on the reading thread instead of passing through the
			// queue.
			if (sourceFile.isDirectory())
				newFile.mkdirs();
			else {
				this.readFileData(sourceFile, newFile);
			}
			// A second check, so a stop during a long file read does not start the next file.
			if (mStopRequested) {
				break;
			}
		}

		// Lets the writer's take return null, which ends its loop.
		mPacketsToTransfer.signalEnd(); // for writer
		System.out.println("All done here.");

		// Blocks until the writer thread has finished, or has quit after a stop or an error.
		mWriter.getWriteThread().join();

	}

	/**
	 * Keeps, in order, only entries whose computed sink does not superficially match the source,
	 * counting each entry in mCurrentFileNumber as progress.
	 */
	private JcArrayList<File> analyzeFilesToCopy(final JcArrayList<File> pFoundFiles, final File pSourceDir, final File pSinkDir) throws IOException {
		System.out.println("AsyncOldTransfer.analyzeFilesToCopy()");
		final JcArrayList<File> ret = new JcArrayList<>(pFoundFiles.getItemCount());
		for (final File sourceFile : pFoundFiles) {
			final File sinkFile = DirectOldTransfer.calculateSinkFile(sourceFile, pSourceDir, pSinkDir);
			final boolean match = DirectOldTransfer.filesMatchSuperficially(sourceFile, sinkFile);
			if (!match) ret.addItem(sourceFile);
			mCurrentFileNumber++;
		}
		return ret;
	}

	@Override
	public void stop() {
		// Signalled before the flags are set, so a writer blocked in take wakes up.
		mPacketsToTransfer.signalEnd();// unblock thread taking from mPacketsToTransfer
		// Null if stop arrives before run has created the writer.
		if (mWriter != null) {
			mWriter.stop();
		}
		mStopRequested = true;
		System.out.println("AsyncOldTransfer.stop()");
	}

	/**
	 * Reads one file in chunks, queues each chunk as a packet and returns the byte count, or the
	 * source length when the copy is skipped.
	 */
	private long readFileData(File pSourceFile, File pNewFile) throws FileNotFoundException, IOException, InterruptedException {
		long ret = 0L;
		System.out.println("Reading " + pSourceFile);
		try (FileInputStream fis = new FileInputStream(pSourceFile)) {
			int bytes;
			byte[] buf = null;
			// Only in debug mode, a sink of equal length counts as already copied; its length goes
			// to progress without reading.
			final boolean skipCopy = JcFileCopier.DEBUG && (pSourceFile.length() == pNewFile.length());
			mBytesCopiedInCurrentFile = 0L;
			if (!skipCopy) { // debug
				// An empty file yields no data, so one empty packet makes the writer create its sink.
				if (pSourceFile.length() == 0L) mPacketsToTransfer.add(0L, new TransferPacket(pSourceFile, pNewFile, new byte[0], 0));
				while (!mStopRequested) {
					int avail = fis.available();
					// For example, 5,000,000 available gives 1,048,576; 4,000 gives 4,000; 0 gives
					// 36,864.
					int bufSize = avail > 0 ? Math.min(avail, 1024 * 1024) : 36 * 1024;// up to 1 MB per packet, 36 KB if nothing is reported available
					// A new array for every chunk, because the queued packet keeps a reference to
					// it until the writer uses it; reusing one buffer would overwrite queued data.
					buf = new byte[bufSize];
					bytes = fis.read(buf);
					if (bytes <= -1) { break; } // end of stream
					mDataReadSpeed.addSample(bytes);

					final TransferPacket tp = new TransferPacket(pSourceFile, pNewFile, buf, bytes);

					// The read count is used, not buf.length, since read may fill less than the
					// buffer.
					mPacketsToTransfer.add(bytes, tp);// takes bytes size of next package into account

					mBytesCopiedInCurrentFile += bytes;
				}
				mTotalFilesCopied++;
			} else {
				System.out.println("\tFile sizes are equal. Skipping copy.");
				mBytesCopiedInCurrentFile += pSourceFile.length();
			}
			ret = mBytesCopiedInCurrentFile;
			mBytesCopiedInCurrentFile = 0L;
		}
		// One file-read sample per file, including skipped ones.
		mFileReadSpeed.addSample(1L);
		return ret;

	}

	@Override
	public long getCurrentBufferSize() {
		// Reports the queue's getCapacity value.
		return mPacketsToTransfer.getCapacity();
	}

	@Override
	public long getMaxBufferSize() {
		return mPacketsToTransfer.getMaxCapacity();
	}

}
