/*
 * Downloads are queued by url and started by a worker thread. addTask wraps the url in a
 * DownloadTask, puts it on taskQueue and starts the worker if it is not running. The worker moves
 * each task from the queue into tasks and runs it on AsyncTask's thread pool. The listener removes
 * a task from tasks when it finishes, fails or pauses. Paused tasks wait in pausedTasks until
 * cancelTask or resume adds their url again. The lists are changed under this manager's lock.
 */
package com.selritra.net.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.selritra.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the downloads DownloadService is asked for, at most five at a time, into
 * StorageUtils.toolsDir. State changes are posted as event 12290: type 1 finished, 6 paused or
 * failed, each with a Bundle holding "url".
 */
public class DownloadManager implements Runnable {
	/**
	 * Tasks handed to the executor that have not yet reported finished, failed or paused.
	 */
	final List tasks = new ArrayList();
	/**
	 * Interrupted tasks, kept so cancelTask, resume and deleteTask can find them by url.
	 */
	private final List pausedTasks = new ArrayList();
	private final TaskQueue taskQueue;
	private final Context context;
	private volatile boolean running = false;

	private final DownloadListener listener = new DownloadListener() {
		public void onStarted(DownloadTask task) {
		}

		public void onFinished(DownloadTask task) {
			removeRunning(task);
			post(task.url, 1);
		}

		public void onFailed(DownloadTask task, Throwable e) {
			removeRunning(task);
			e.printStackTrace();
			post(task.url, 6);
		}

		public void onPaused(DownloadTask task) {
			removeRunning(task);
			post(task.url, 6);
		}
	};

	private synchronized void removeRunning(DownloadTask task) {
		tasks.remove(task);
	}

	public DownloadManager(Context context) {
		this.context = context;
		this.taskQueue = new TaskQueue(this);
	}

	private static void post(String url, int type) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		EventBus.getInstance().postEvent(12290, type, 0, bundle);
	}

	public boolean isRunning() {
		return running;
	}

	/** Starts the thread that hands queued tasks to the pool. */
	public synchronized void start() {
		running = true;
		Thread worker = new Thread(this, "DownloadManager");
		worker.setDaemon(true);
		worker.start();
	}

	public void run() {
		while (running) {
			DownloadTask task = taskQueue.take();
			synchronized (this) {
				tasks.add(task);
			}
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public synchronized boolean hasTask(String url) {
		return findTask(tasks, url) != null || findQueued(url) != null;
	}

	public synchronized void addTask(String url) {
		StorageUtils.createToolsDir();
		taskQueue.enqueue(new DownloadTask(url, StorageUtils.toolsDir, listener));
		if (!running) {
			start();
		}
	}

	public synchronized void pauseTask(String url) {
		DownloadTask task = findTask(tasks, url);
		// A queued task has not reached the executor, so it is taken off the queue and its paused
		// event is posted here. An unknown url does nothing.
		if (task == null) {
			task = findQueued(url);
			if (task == null) {
				return;
			}
			taskQueue.remove(task);
			post(url, 6);
		}
		task.interrupt();
		pausedTasks.add(task);
	}

	public synchronized void pauseAll() {
		for (Object task : new ArrayList(tasks)) {
			pauseTask(((DownloadTask) task).url);
		}
		// Each pass ends because pauseTask removes that queued task, so the queue shrinks by one.
		while (taskQueue.size() > 0) {
			pauseTask(taskQueue.get(0).url);
		}
	}

	/** Continues a paused download of url. */
	public synchronized void cancelTask(String url) {
		DownloadTask task = findTask(pausedTasks, url);
		if (task != null) {
			pausedTasks.remove(task);
			// A new DownloadTask is built for the url; the paused object is not reused.
			addTask(url);
		}
	}

	/** Continues every paused download. */
	public synchronized void resume() {
		// A copy is needed because cancelTask removes entries from pausedTasks while the loop
		// runs.
		for (Object task : new ArrayList(pausedTasks)) {
			cancelTask(((DownloadTask) task).url);
		}
	}

	/** Stops the download of url and removes its files. */
	public synchronized void deleteTask(String url) {
		// This moves a running or queued task into pausedTasks, so the lookup below finds it.
		pauseTask(url);
		DownloadTask task = findTask(pausedTasks, url);
		if (task != null) {
			pausedTasks.remove(task);
			task.tempFile.delete();
			task.file.delete();
		}
	}

	private static DownloadTask findTask(List list, String url) {
		for (Object o : list) {
			if (((DownloadTask) o).url.equals(url)) {
				return (DownloadTask) o;
			}
		}
		return null;
	}

	private DownloadTask findQueued(String url) {
		for (int i = 0; i < taskQueue.size(); i++) {
			if (taskQueue.get(i).url.equals(url)) {
				return taskQueue.get(i);
			}
		}
		return null;
	}
}
