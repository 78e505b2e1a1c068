/*
 * Thin facade that passes download task records straight to a table store. The three writing
 * methods are synchronized on this instance, while the query and existence check run
 * unsynchronized.
 */
package com.rensano.common.download.db;

import java.util.List;

public class DownloadDao {

  private DownloadTables store = new DownloadTables();

  public synchronized void save(DownloadTask task) {
    store.insert(task);
  }

  public synchronized void deleteTask(String url) {
    store.delete(url);
  }

  public synchronized void updateProgress(String url, int status, long downloaded) {
    store.update(url,status, downloaded);
  }

  public List<DownloadTask> queryTasks(String url) {
    return store.query(url);
  }

  public boolean exists(String url, int status) {
    return store.exists(url,status);
  }
}
