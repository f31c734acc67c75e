/*
 * Queues HTTP GET, POST, file upload and download requests and runs them on a thread pool. Each
 * public entry point builds a RequestTask, appends it under a lock to the shared static taskQueue
 * and calls dispatch, which gives the pool a runnable bound to this manager; runNextTask takes the
 * oldest task and sends it to executeGet or executePost by type. Those methods stream the
 * response, report progress and results through the task's CallbackDispatcher, and release streams
 * and the connection in finally blocks. get and post may answer from ResponseCache without
 * queuing.
 */
package com.selritra.net.http;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.net.core.NetworkMonitor;
import com.selritra.net.core.NetworkStatus;
import com.selritra.util.HtmlEntities;
import com.analytics.core.StatSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class RequestManager {

	/**
	 * Created on first getInstance call; its constructor makes the shared queue.
	 */
	private static RequestManager instance = null;

	private static LinkedList taskQueue = null;
	/**
	 * Four core and eight maximum threads with a five-slot queue; when all eight are busy and the
	 * queue is full, CallerRunsPolicy runs the new runnable on the thread that submitted it.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 8, 10,
			TimeUnit.SECONDS, new ArrayBlockingQueue(5),
			new ThreadPoolExecutor.CallerRunsPolicy());

	private RequestManager() {
		taskQueue = new LinkedList();
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public static String appendParams(String url, RequestParams params) {
		if (params != null) {
			if (url.indexOf("?") > 0) {
				url = url + "&";
			} else {
				url = url + "?";
			}
			url = url + params.toQueryString();
		}
		return url;
	}

	private void dispatch() {
		executor.execute(new NextTaskRunnable(this));
		Logger.logInfo("thread", "count:" + executor.getActiveCount());
	}

	/**
	 * Codes of zero or below are ignored; each queued task with a matching id is only flagged, and
	 * runNextTask drops it when it reaches the head, so a task already taken from the queue keeps
	 * running.
	 */
	public void cancelTask(int requestCode) {
		if (requestCode > 0) {
			synchronized (taskQueue) {
				Iterator iterator = taskQueue.iterator();
				while (iterator.hasNext()) {
					RequestTask requestTask = (RequestTask) iterator.next();
					if (requestTask.requestId == requestCode) {
						requestTask.cancel();
					}
				}
			}
		}
	}

	/**
	 * Returns false only when the queue is empty; a cancelled task is removed and reported as true
	 * with no callback. Types 1 and 4 go to executeGet, types 2 and 3 to executePost.
	 */
	public boolean runNextTask() {
		if (taskQueue.isEmpty()) {
			return false;
		}

		RequestTask task;
		synchronized (taskQueue) {
			task = (RequestTask) taskQueue.getFirst();
			taskQueue.removeFirst();
		}

		if (task.isCancelled()) {
			return true;
		}

		switch (task.type) {
			case 1: 
			case 4:
				executeGet(task);
				break;
			case 2: 
			case 3:
				executePost(task);
			}
		return true;
	}

	/**
	 * Streams a GET response into memory for type 1 or into task.file for type 4. Failures reach
	 * the callback as onResult with null data: the HTTP status and message for non-2xx replies, or
	 * -1 with a resource string when there is no network or any exception occurs.
	 */
	private void executeGet(RequestTask requestTask) {
		if (NetworkMonitor
				.getNetworkState() == NetworkStatus.NO_AVALIABLE_NETWORK) {
			requestTask.callback.onResult(null, -1, AppBootstrap
					.getResourceString(2131231432), requestTask.requestId);
			return;
		}
		HttpURLConnection connection = null;
		InputStream iStream = null;
		OutputStream responseOut = null;
		try {
			connection = (HttpURLConnection) new URL(requestTask.url)
					.openConnection();

			connection.setRequestMethod("GET");

			connection.setDoInput(true);

			connection.setDoOutput(false);

			connection.setUseCaches(true);

			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);

			if (requestTask.gzip) {
				connection.addRequestProperty("Content-Encoding", "gzip");
				connection.addRequestProperty("Accept-Encoding", "gzip");
			}

			connection.connect();

			int responseStatus = connection.getResponseCode();
			// Integer division keeps only the status class: 204/100 is 2 and passes, 404/100 is 4
			// and fails; a 404 is also logged as an analytics event together with the URL.
			if (responseStatus / 100 != 2) {
				requestTask.callback.onResult(null, responseStatus, connection
						.getResponseMessage(), requestTask.requestId);
				connection.disconnect();
				if (responseStatus == 404) {
					StatSession.logEvent(AppBootstrap.application, "404:"
							+ requestTask.url);
				}
				return;
			}
			boolean ungzip =false;
			String _inputEncoding = connection.getContentEncoding();
			if ("gzip".equals(_inputEncoding)) {
				Logger.logInfo("http", "reviced gzip");
				ungzip = true;
			}
			iStream = connection.getInputStream();
			// The gzip wrapper is added only when the server reports a gzip Content-Encoding.
			if(ungzip){
				iStream = new GZIPInputStream(iStream);
			}
			// Without a Content-Length the total falls back to available(), the bytes readable
			// without blocking, which may be zero.
			long toSize = connection.getContentLength();
			if (toSize <= 0L) {
				toSize = iStream.available();
			}
			requestTask.callback.onProgress(0, 0L, toSize);

			switch (requestTask.type) {
				case 1: {
					responseOut = new ByteArrayOutputStream();
					break;
				}
				case 4: {
					if (requestTask.file == null) {
						requestTask.callback.onResult(null, -1, "file is null",
								requestTask.requestId);
						return;
					}
					if (requestTask.file.exists()) {
						requestTask.file.delete();
					}
					requestTask.file.createNewFile();
					responseOut = new FileOutputStream(requestTask.file);
				}
			}

			byte[] buffer = new byte[20140];
			int total = 0;
			do {
				int len = iStream.read(buffer);
				if (len == -1)
					break;
				responseOut.write(buffer, 0, len);
				total += len;
				// With an unknown total each chunk reports 100 percent; otherwise the percent is
				// bytes read times 100 over the total, so 5000 of 20000 gives 25, computed in long
				// so the product does not overflow int.
				if (toSize <= 0L)
					requestTask.callback.onProgress(100, total, toSize);
				else {
					requestTask.callback.onProgress((int) (total * 100L / toSize),
							total, toSize);
				}

			} while (true);

			switch (requestTask.type) {
				case 1: {
					byte[] data = ((ByteArrayOutputStream) responseOut)
							.toByteArray();
					requestTask.callback.onResult(data, 0, "",
							requestTask.requestId);
					break;
				}
				case 4: {
					requestTask.callback.onResult(requestTask.file, 0, "",
							requestTask.requestId);
				}
			}
			responseOut.close();
		} catch (Exception e) {
			requestTask.callback.onResult(null, -1, AppBootstrap
					.getResourceString(2131231432), requestTask.requestId);
			e.printStackTrace();
		} finally {
			if (responseOut != null) {
				try {
					responseOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * Sends the body bytes, or the file when no body is set, reporting upload progress, then reads
	 * the whole response into memory and passes it to the callback. The do/while runs once: each
	 * break leaves it with the result already reported, and the return follows the finally block.
	 */
	private void executePost(RequestTask requestTask) {
		if (NetworkMonitor
				.getNetworkState() == NetworkStatus.NO_AVALIABLE_NETWORK) {
			requestTask.callback.onResult(null, -1, AppBootstrap
					.getResourceString(2131231432), requestTask.requestId);
			return;
		}
		HttpURLConnection connection = null;
		InputStream iStream = null;
		do {
			try {
				connection = (HttpURLConnection) new URL(requestTask.url)
						.openConnection();

				connection.setRequestMethod("POST");

				connection.setDoInput(true);

				connection.setDoOutput(true);

				connection.setUseCaches(false);

				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setInstanceFollowRedirects(true);

				// Multipart uploads set the boundary Content-Type and skip the gzip headers; other
				// types add the gzip headers only when task.gzip is true.
				if (requestTask.type == 3) {
					connection.addRequestProperty("Content-Type",
							requestTask.contentType);
				}else if (requestTask.gzip) {
					connection.addRequestProperty("Content-Encoding", "gzip");
					connection.addRequestProperty("Accept-Encoding", "gzip");
				}

				connection.connect();

				InputStream oIn = null;
				long oTotal = 0L;

				// Body bytes take precedence over the file; with neither, nothing is written and
				// only the response is read.
				if (requestTask.body != null) {
					oTotal = requestTask.body.length;
					oIn = new ByteArrayInputStream(requestTask.body);
				} else if ((requestTask.file != null) && (requestTask.file.exists())) {
					oTotal = requestTask.file.length();
					oIn = new FileInputStream(requestTask.file);
				}

				boolean writeScuess = true;
				OutputStream oOut = null;
				try {
					if (oIn != null) {
						oOut = connection.getOutputStream();

						// The part header is written before the file bytes and the footer after
						// them, so the server receives one form field named file.
						if ((requestTask.type == 3)
								&& (!HtmlEntities
										.isEmptyOrNull(requestTask.partHeader))) {
							if (debugEnabled) {
								Logger.logInfo("http",
										requestTask.partHeader);
							}
							oOut.write(requestTask.partHeader.getBytes());
						}

						int total = 0;
						byte[] buffer = new byte[20140];
						do {
							int len = oIn.read(buffer);
							if (len == -1) {
								break;
							}
							total += len;
							oOut.write(buffer, 0, len);

							// Upload percent follows the download rule: 100 when the size is
							// unknown, otherwise bytes written times 100 over the size.
							if (oTotal <= 0L) {
								requestTask.callback.onUploadProgress(100, total,
										oTotal);
							} else {
								requestTask.callback
										.onUploadProgress(
												(int) (total * 100L / oTotal),
												total, oTotal);
							}
						} while (true);

						if ((requestTask.type == 3)
								&& (!HtmlEntities
										.isEmptyOrNull(requestTask.partFooter))) {
							if (debugEnabled) {
								Logger.logInfo("http",
										requestTask.partFooter);
							}
							oOut.write(requestTask.partFooter
									.getBytes());
						}
					}
				} catch (Exception ex) {
					writeScuess = false;
					requestTask.callback.onResult(null, -1, AppBootstrap
							.getResourceString(2131231432), requestTask.requestId);
					ex.printStackTrace();
				} finally {
					if (oIn != null) {
						oIn.close();
					}
					if (oOut != null) {
						oOut.close();
					}
				}

				// A failed write has already reported -1, so the method leaves without reading a
				// response.
				if (!writeScuess) {
					break;
				}
				boolean ungzip = false;
				int responseStatus = connection.getResponseCode();
				String _inputEncoding = connection.getContentEncoding();
				if ("gzip".equals(_inputEncoding)) {
					Logger.logInfo("http", "reviced gzip");
					ungzip = true;
				}
				
				if (responseStatus / 100 != 2) {
					requestTask.callback.onResult(null, responseStatus, connection
							.getResponseMessage(), requestTask.requestId);
					connection.disconnect();
					break;
				}
				iStream = connection.getInputStream();

				long toSize = connection.getContentLength();
				if (toSize <= 0L) {
					toSize = iStream.available();
				}
				requestTask.callback.onProgress(0, 0L, toSize);

				ByteArrayOutputStream responseOut = new ByteArrayOutputStream();
				// Unlike executeGet, the gzip wrapper is applied after the total is taken, so
				// available() is measured on the raw stream.
				if(ungzip){
					iStream = new GZIPInputStream(iStream);
				}
				byte[] temp = new byte[20140];
				do {
					int len = iStream.read(temp);
					if (len == -1)
						break;
					responseOut.write(temp, 0, len);
					if (toSize <= 0L)
						requestTask.callback.onProgress(100, responseOut.size(),
								toSize);
					else {
						requestTask.callback.onProgress((int) (responseOut.size()
								* 100L / toSize), responseOut.size(), toSize);
					}
				} while (true);

				byte[] resultData = responseOut.toByteArray();

				requestTask.callback.onResult(resultData, 0, "",
						requestTask.requestId);
			} catch (Exception e) {
				requestTask.callback.onResult(null, -1, AppBootstrap
						.getResourceString(2131231432), requestTask.requestId);
				e.printStackTrace();
			} finally {
				if (iStream != null) {
					try {
						iStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null)
					connection.disconnect();
			}
			return;
		} while (true);
	}

	/**
	 * Besides logging URLs, bodies and multipart parts, this flag also gates the ResponseCache
	 * write in ResultNotifier.
	 */
	static boolean debugEnabled = true;

	/**
	 * Queues a type 3 multipart upload; the file is written as the request body and the response
	 * arrives as bytes.
	 */
	public void postFile(String url, RequestParams params, File file,
			int requestCode, ApiCallback callback) {
		if (debugEnabled) {
			Logger.logInfo("http", "POSTFILE:" + appendParams(url, params));
			if (file != null)
				Logger.logInfo("http", "FILENAME:" + file.getPath()
						+ file.getName());
		}
		RequestTask task = new RequestTask(this, 3, appendParams(url, params), null, 0,
				null, file, requestCode, callback);

		synchronized (taskQueue) {
			taskQueue.add(task);
		}
		dispatch();
	}

	public void download(String url, RequestParams params, File file,
			ApiCallback callback) {
		download(url, params, file, false, 300, 0, callback);
	}

	/**
	 * Queues a type 4 task that writes the response into file; the callback receives that File as
	 * its data.
	 */
	public void download(String url, RequestParams params, File file,
			final boolean useCache, final int duration, int requestCode,
			ApiCallback callback) {
		if (debugEnabled) {
			Logger.logInfo("http", "DOWNLOAD:" + appendParams(url, params));
		}
		RequestTask task = new RequestTask(this, 4, appendParams(url, params), null, 0,
				null, file, requestCode, callback);

		synchronized (taskQueue) {
			taskQueue.add(task);
		}
		dispatch();
	}

	public void get(String url, RequestParams params, ApiCallback callback) {
		get(url, params, false, 300, 0, callback);
	}

	/**
	 * With useCache, a stored response for the same URL and params is delivered at once on the
	 * calling thread, bypassing the queue; otherwise a type 1 task is queued with the cache key.
	 */
	public void get(String url, RequestParams params, boolean useCache,
			final int duration, int requestCode, ApiCallback callback) {
		String cacheKey = ResponseCache.buildKey(url, params);
		if (useCache) {
			byte[] cached = ResponseCache.getInstance().get(cacheKey);
			if (cached != null) {
				if (callback != null) {
					callback.onResult(cached, 0, "OK", requestCode, true);
				}
				return;
			}
		}
		if (debugEnabled) {
			Logger.logInfo("http", "GET:" + appendParams(url, params));
		}
		RequestTask task = new RequestTask(this, 1, appendParams(url, params),
				cacheKey, duration, null, null, requestCode, callback);

		synchronized (taskQueue) {
			taskQueue.add(task);
		}
		dispatch();
	}

	public void post(String url, RequestParams params, String body,
			ApiCallback callback) {
		// String bodies are encoded with the platform default charset.
		post(url, params, body.getBytes(), false, 300, 0, callback);
	}

	public void post(String url, RequestParams params, JSONObject body,
			ApiCallback callback) {
		post(url, params, body.toString(), callback);
	}

	/**
	 * Works like get, but the cache key also covers the body bytes, and a miss queues a type 2
	 * task.
	 */
	public void post(String url, RequestParams params, byte[] body,
			final boolean useCache, final int duration, int requestCode,
			ApiCallback callback) {
		String cacheKey = ResponseCache.buildKey(url, params, body);
		if (useCache) {
			byte[] buffer = ResponseCache.getInstance().get(cacheKey);
			if (buffer != null) {
				if (callback != null) {
					callback.onResult(buffer, 0, "OK", requestCode, true);
				}
				return;
			}
		}
		if (debugEnabled) {
			Logger.logInfo("http", "POST:" + appendParams(url, params));
			if (body != null) {
				Logger.logInfo("http", "POSTBYTE:" + new String(body));
			}
		}
		RequestTask task = new RequestTask(this, 2, appendParams(url, params),
				cacheKey, duration, body, null, requestCode, callback);

		synchronized (taskQueue) {
			taskQueue.add(task);
		}
		dispatch();
	}
}
