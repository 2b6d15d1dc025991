/*
 * Holds one chunk read from a source file: its data, the count of valid bytes, and the source and
 * sink it belongs to.
 */
package jc.io.files.copier.logic.transfer.asyncold;

import java.io.File;

class TransferPacket {
	public final File mSourceFile;
	public final File mSinkFile;
	public final byte[] mData;
	public final int mLength;
	
	public TransferPacket(File pSourceFile, File pSinkFile, byte[] pData, int pLength) {
		this.mSourceFile = pSourceFile;
		this.mSinkFile = pSinkFile;
		this.mData = pData;
		this.mLength = pLength;
	}
}
