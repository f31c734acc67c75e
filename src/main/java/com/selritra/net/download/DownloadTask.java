/*
 * Runs one resumable HTTP download on an AsyncTask. onPreExecute reports the start. doInBackground
 * appends the response body to the temp file and renames it once the stream ends. onPostExecute
 * tells the listener whether the run failed, paused or finished. interrupt() only sets a flag that
 * the read loop checks, so a pause takes effect between reads.
 */
package com.selritra.net.download;

import android.os.AsyncTask;
import android.os.Bundle;

import com.selritra.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into dir under DownloadUtils.getFileName(url). Bytes go to a ".download"
 * file first, so a paused task resumes from where it stopped (HTTP Range); the file gets its final
 * name only when complete. Progress is posted as event 12290 type 0 with "url" and
 * "process_progress" (percent).
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {
	public final String url;
	public final File file;
	final File tempFile;
	private final DownloadListener listener;
	/**
	 * Bytes already on disk when this run began; reset to 0 when the server sends the whole body,
	 * so progress counts from the start.
	 */
	private long previousSize;
	/**
	 * Zero when the response length is unknown, which turns off progress events.
	 */
	private long totalSize;
	/**
	 * Starts at -1 so the first computed percent, even 0, is posted.
	 */
	private int lastPercent = -1;
	/**
	 * Volatile because interrupt() may run on a different thread from the read loop.
	 */
	private volatile boolean interrupted = false;
	private boolean finished = false;
	private Throwable error;

	public DownloadTask(String url, String dir, DownloadListener listener) {
		this.url = url;
		this.file = new File(dir, DownloadUtils.getFileName(url));
		this.tempFile = new File(dir, DownloadUtils.getFileName(url) + ".download");
		this.listener = listener;
	}

	public boolean isInterrupted() {
		return interrupted;
	}

	public void interrupt() {
		interrupted = true;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStarted(this);
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		HttpURLConnection connection = null;
		ProgressFile out = null;
		InputStream in = null;
		try {
			tempFile.getParentFile().mkdirs();
			previousSize = tempFile.exists() ? tempFile.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (previousSize > 0) {
				connection.setRequestProperty("Range", "bytes=" + previousSize + "-");
			}
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new DownloadException("http status " + status);
			}
			// A 200 means the server ignored Range and sent the whole body, so writing restarts at
			// byte 0 and setLength below truncates the old partial data.
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				previousSize = 0;
			}
			int contentLength = connection.getContentLength();
			// Example: 400 bytes on disk and a 206 with Content-Length 600 give totalSize 1000.
			totalSize = contentLength < 0 ? 0 : previousSize + contentLength;
			out = new ProgressFile(this, tempFile, "rw");
			out.setLength(previousSize);
			out.seek(previousSize);
			in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int len = 0;
			long written = 0;
			// On a pause, len keeps the last chunk size rather than -1, so no rename happens and
			// the temp file stays for a later resume.
			while (!interrupted && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				written += len;
			}
			// a pause that comes after the last byte doesn't stop the finished file
			if (len == -1) {
				// Closed and nulled before the rename, so the finally block does not close it a
				// second time.
				out.close();
				out = null;
				if (file.exists()) {
					file.delete();
				}
				if (!tempFile.renameTo(file)) {
					throw new DownloadException("cannot rename " + tempFile);
				}
				finished = true;
			}
			return written;
		} catch (Throwable e) {
			// Every failure, including a bad status or a failed rename, is kept for onPostExecute,
			// which reports it ahead of a pause.
			error = e;
			return -1L;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** values[0]: bytes written in this run. */
	@Override
	protected void onProgressUpdate(Integer... values) {
		if (totalSize <= 0) {
			return;
		}
		// Example: previousSize 400, 100 bytes this run and totalSize 1000 give 500 * 100 / 1000 =
		// 50.
		int percent = (int) ((previousSize + values[0]) * 100L / totalSize);
		if (percent != lastPercent) {
			lastPercent = percent;
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("process_progress", String.valueOf(percent));
			EventBus.getInstance().postEvent(12290, 0, 0, bundle);
		}
	}

	/**
	 * A package-level wrapper, so classes in this package can call the protected AsyncTask method.
	 */
	void publishProgress(Integer written) {
		super.publishProgress(written);
	}

	@Override
	protected void onPostExecute(Long result) {
		if (listener == null) {
			return;
		}
		if (error != null) {
			listener.onFailed(this, error);
		} else if (interrupted && !finished) {
			listener.onPaused(this);
		} else {
			listener.onFinished(this);
		}
	}
}
