package jc.io.files.copier.logic.transfer;

import java.io.IOException;

import jc.lib.math.speed.JcSpeedMeasure;

/**
 * A copy from a source dir to a sink dir. run() does the work; the getters may be polled from
 * another thread meanwhile, and stop() may be called from any thread.
 */
public interface ITransfer {
	String getStatusText();
	int getTotalFilesToCopy();
	int getTotalFilesCopied();
	long getTotalBytesToCopy();
	long getStartTimeMs();
	int getCurrentFileNumber();
	long getTotalBytesCopied();
	long getBytesCopiedInCurrentFile();
	long getCurrentBufferSize();
	long getMaxBufferSize();

	/** null when the transfer does not measure it. */
	JcSpeedMeasure getDataReadSpeed();
	JcSpeedMeasure getDataWriteSpeed();
	JcSpeedMeasure getFileReadSpeed();
	JcSpeedMeasure getFileWriteSpeed();

	void run() throws IOException, InterruptedException;
	void stop();
}
