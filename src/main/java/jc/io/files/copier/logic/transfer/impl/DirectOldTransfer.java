/*
 * Copies a source directory tree into a sink directory on the calling thread, skipping entries
 * whose sink counterpart already has the same length and modification time. run lists the source
 * tree and filters it through analyzeFilesToCopy. It then sums the bytes to copy and walks the
 * remaining entries in list order, creating directories and streaming files through a 1 MiB
 * buffer. run writes the progress fields, and another thread can poll them through the getters.
 * stop sets a volatile flag that ends the loop between entries and aborts a file copy between
 * buffer reads.
 */
package jc.io.files.copier.logic.transfer.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import jc.io.files.copier.logic.transfer.ITransfer;
import jc.lib.container.collection.list.array.JcArrayList;
import jc.lib.io.files.finder.JcFileFinder;
import jc.lib.lang.JcUFile;
import jc.lib.math.speed.JcSpeedMeasure;

public class DirectOldTransfer implements ITransfer {
	
	private final File							mSourceDir;
	private final File							mSinkDir;
	private String								mStatusText;
	private int									mTotalFilesToCopy;
	private int									mTotalFilesCopied;
	private long								mTotalBytesToCopy;
	
	private long								mStartTimeMs;
	private int									mCurrentFileNumber;
	private long								mTotalBytesCopied;
																// the total number of bytes copied yet.
	private long								mBytesCopiedInCurrentFile;
	
	/**
	 * Volatile because stop is called from a thread other than the one in run; nothing shown
	 * clears it again, so an instance cannot be run a second time after a stop.
	 */
	private volatile boolean					mStopRequested	= false;
	
	public DirectOldTransfer(Path source, Path sink) {
		// Both roots are stored absolute, like the files run hands to calculateSinkFile.
		mSourceDir = source.toFile().getAbsoluteFile();
		mSinkDir = sink.toFile().getAbsoluteFile();
		mStatusText = "DirectOldTransfer.copy() from " + mSourceDir + " to " + mSinkDir;
		
	}
	
	@Override
	public String getStatusText() {
		return mStatusText;
	}
	
	@Override
	public int getTotalFilesToCopy() {
		return mTotalFilesToCopy;
	}
	
	@Override
	public int getTotalFilesCopied() {
		return mTotalFilesCopied;
	}
	
	@Override
	public long getTotalBytesToCopy() {
		return mTotalBytesToCopy;
	}
	
	@Override
	public long getStartTimeMs() {
		return mStartTimeMs;
	}
	
	@Override
	public int getCurrentFileNumber() {
		return mCurrentFileNumber;
	}
	
	@Override
	public long getTotalBytesCopied() {
		return mTotalBytesCopied;
	}
	
	@Override
	public long getBytesCopiedInCurrentFile() {
		return mBytesCopiedInCurrentFile;
	}
	
	@Override
	public void run() throws IOException {
		mStatusText = "Listing directory tree...";
		// Entries are later handled in the order this list returns them.
		JcArrayList<File> foundFiles = JcFileFinder.findInDir(mSourceDir, false);
		
		mTotalFilesToCopy = foundFiles.getItemCount();
		
		mStatusText = mTotalFilesToCopy + " files found, collecting info...";
		
		// Only entries whose sink differs in length or modification time are kept; this pass also
		// counts mCurrentFileNumber up once per listed entry.
		JcArrayList<File> filesToCopy = analyzeFilesToCopy(foundFiles, mSourceDir, mSinkDir);
		
		mTotalBytesToCopy = findTotalBytesToCopy(filesToCopy);
		
		System.out.println("TOTAL: " + mTotalBytesToCopy);
		
		mStartTimeMs = System.currentTimeMillis();
		mTotalBytesCopied = 0;
		mCurrentFileNumber = 0; //reset, the analysis has counted it up
		
		// The stop flag is checked before each entry, so a stop takes effect at the next entry at
		// the latest.
		for (int i = 0; i < filesToCopy.getItemCount()&&!mStopRequested; i++) {
			mCurrentFileNumber = i + 1;
			final File sourceFile = filesToCopy.getItem(i).getAbsoluteFile();
			final File newFile = calculateSinkFile(sourceFile, mSourceDir, mSinkDir);
			// Directories add no bytes; mkdirs also creates any missing parent directories.
			if (sourceFile.isDirectory()) newFile.mkdirs();
			else mTotalBytesCopied += copyFileData(sourceFile, newFile);
		}
		System.out.println("All done here.");
	}
	
	private JcArrayList<File> analyzeFilesToCopy(JcArrayList<File> pFoundFiles, File pSourceDir, File pSinkDir) throws IOException {
		System.out.println("DirectOldTransfer.analyzeFilesToCopy()");
		final JcArrayList<File> ret = new JcArrayList<>(pFoundFiles.getItemCount());
		for (File sourceFile : pFoundFiles) {
			File sinkFile = calculateSinkFile(sourceFile, pSourceDir, pSinkDir);
			boolean match = filesMatchSuperficially(sourceFile, sinkFile);
			if (!match) ret.addItem(sourceFile);
			mCurrentFileNumber++;
		}
		return ret;
	}
	
	/**
	 * If getRelativePath returns "b/c.txt" for root /a and file /a/b/c.txt, a sink root /z gives
	 * /z/b/c.txt.
	 */
	public static File calculateSinkFile(File pSourceFile, File pSourceDir, File pSinkDir) throws IOException {
		final String relPath = JcUFile.getRelativePath(pSourceDir, pSourceFile);
		return new File(pSinkDir, relPath);
	}
	
	/**
	 * A missing sink reports length 0 and time 0, so it matches only a source that also reports 0
	 * for both.
	 */
	public static boolean filesMatchSuperficially(File pSourceFile, File pSinkFile) {
		if (pSourceFile.length() != pSinkFile.length()) return false;
		if (pSourceFile.lastModified() != pSinkFile.lastModified()) return false;
		return true;
	}
	
	@Override
	public void stop() {
		mStopRequested = true;
	}
	
	/**
	 * Sums File.length() of the files; folders add no bytes. An entry that has vanished since
	 * listing counts as 0.
	 */
	public static long findTotalBytesToCopy(JcArrayList<File> pFiles) {
		long ret = 0;
		for (File file: pFiles) {
			if (file.isFile()) ret += file.length();
		}
		return ret;
	}

	/**
	 * Copies a {@link File} from Source to Sink. If Sink has the same file size as Source,
	 * the expensive copy operation won't be done.
	 *
	 * @param pSourceFile Source
	 * @param pNewFile Sink
	 * @return The number of bytes copied, or 0 if the copy was stopped.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private long copyFileData(File pSourceFile, File pNewFile) throws FileNotFoundException, IOException {
		// A fresh 1 MiB buffer is allocated for each file.
		final byte[] buf = new byte[1024*1024];
		long ret = 0;
		
		try (final FileInputStream fis = new FileInputStream(pSourceFile);
			 final FileOutputStream fos = new FileOutputStream(pNewFile);) {
			
			boolean skipCopy = pSourceFile.length() == pNewFile.length();
			mBytesCopiedInCurrentFile = 0;
			if (!skipCopy) {
				while (true) {
					int bytes = fis.read(buf); //number of bytes read
					// read returns -1 at end of stream; only this path counts the file as copied,
					// so an aborted copy is not counted.
					if (bytes <= -1) {
						mTotalFilesCopied++;
						break;
					}
					// Returning here still closes both streams, but it skips copying attributes
					// and logging, and the partial sink file stays.
					if (mStopRequested) return 0;
					fos.write(buf, 0, bytes);
					mBytesCopiedInCurrentFile+=bytes;
				}
			} else {
				System.out.println("\tFile sizes are equal. Skipping copy.");
				mBytesCopiedInCurrentFile+=pSourceFile.length();
			}
			// Moving the bytes into the return value and resetting the per-file counter means
			// that, once run adds them to mTotalBytesCopied, the two counters a poller sums hold
			// the file only once.
			ret = mBytesCopiedInCurrentFile;
			mBytesCopiedInCurrentFile = 0;
		}
		// Runs after the try block, once both streams are closed.
		JcUFile.copyFileAttributes(pSourceFile, pNewFile);
		
		System.out.println("\tFile handled: " + pSourceFile.getAbsolutePath());
		System.out.println("\tFile handled: " + pNewFile.getAbsolutePath());
		
		final long s = pSourceFile.lastModified();
		final long t = pNewFile.lastModified();
		// Prints both modification times in milliseconds and their difference.
		System.out.println("\t\t" + s + '\t' + t + "\tdiff: " + (s - t));
		
		return ret;
	}

	/**
	 * This transfer keeps no buffer between reading and writing, so both buffer getters report 0
	 * and the speed getters return null.
	 */
	@Override
	public long getCurrentBufferSize() {
		return 0;
	}

	@Override
	public long getMaxBufferSize() {
		return 0;
	}

	@Override
	public JcSpeedMeasure getDataReadSpeed() {
		return null;
	}

	@Override
	public JcSpeedMeasure getDataWriteSpeed() {
		return null;
	}

	@Override
	public JcSpeedMeasure getFileReadSpeed() {
		return null;
	}

	@Override
	public JcSpeedMeasure getFileWriteSpeed() {
		return null;
	}

}
