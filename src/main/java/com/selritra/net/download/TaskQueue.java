/*
 * Holds pending download tasks in FIFO order for the manager, and every queue access is
 * synchronized on this object. take blocks its caller, checking once a second until the manager's
 * tasks collection holds fewer than five entries and a task is waiting.
 */
package com.selritra.net.download;

import java.util.LinkedList;
import java.util.Queue;

import com.selritra.log.AppLog;

class TaskQueue {

  final DownloadManager manager;

  private Queue pending;

  public TaskQueue(final DownloadManager manager) {
    this.manager = manager;
    pending = new LinkedList();
  }

  public DownloadTask take() {
    AppLog.log("DownloadManager", "size: " + manager.tasks.size());
    while (true) {
      if (manager.tasks.size() < 5) {
        DownloadTask task;
        // The lock is held only for the poll, so enqueue and size are not blocked while take
        // sleeps.
        synchronized (this) {
          task = (DownloadTask) pending.poll();
        }
        if (task != null) {
          return task;
        }
      }

      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  public synchronized DownloadTask get(final int position) {
    // A position at or past the end returns null rather than throwing.
    if (position >= size()) {
      return null;
    }
    return (DownloadTask) ((LinkedList) pending).get(position);
  }

  public synchronized void enqueue(final DownloadTask task) {
    pending.offer(task);
  }

  public synchronized int size() {
    return pending.size();
  }

  public synchronized boolean remove(final DownloadTask task) {
    return pending.remove(task);
  }
}
