/*
 * RandomAccessFile that reports download progress: each three-argument write adds its count to a
 * running total and hands that total to the owning DownloadTask's publishProgress.
 */
package com.selritra.net.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class ProgressFile extends RandomAccessFile {
	private int writtenBytes = 0;
	final DownloadTask owner;
	
	public ProgressFile(final DownloadTask owner, File file, String mode)
			throws FileNotFoundException {
		super(file, mode);
		this.owner = owner;
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		super.write(buffer, offset, count);
		// The total counts only bytes written through this instance.
		writtenBytes += count;
		owner.publishProgress(Integer.valueOf(writtenBytes));
	}
}
