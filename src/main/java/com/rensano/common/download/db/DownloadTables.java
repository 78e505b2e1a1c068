/*
 * SQLite access for download rows keyed by url, built on BaseDao's readableDb and writableDb.
 * createTables and dropTables are package-level schema hooks. insert writes a whole row and
 * replaces any existing row for the url, while update changes only status, downloaded and
 * update_time. query and exists read rows back. Every write sets update_time to the current
 * wall-clock millis rather than taking it from the task.
 */
package com.rensano.common.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The download_task table: one row per url.
 */
public class DownloadTables extends BaseDao<DownloadTask> {

  private static final String TABLE = "download_task";

  static void createTables(SQLiteDatabase db) {
    // url is the primary key, so a url has at most one row, and query returns a list of size zero
    // or one.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, status INTEGER,"
        + " path TEXT, downloaded INTEGER, update_time INTEGER, total_size INTEGER)");
  }

  static void dropTables(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
  }

  public void insert(DownloadTask task) {
    ContentValues values = new ContentValues();
    values.put("url", task.getUrl());
    values.put("status", task.getStatus());
    values.put("path", task.getPath());
    values.put("downloaded", task.getDownloaded());
    values.put("update_time", System.currentTimeMillis());
    values.put("total_size", task.getTotalSize());
    // CONFLICT_REPLACE turns inserting an existing url into a full overwrite, which also resets
    // downloaded to the task's value.
    writableDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public void delete(String url) {
    writableDb().delete(TABLE, "url = ?", new String[]{url});
  }

  public void update(String url, int status, long downloaded) {
    ContentValues values = new ContentValues();
    values.put("status", status);
    values.put("downloaded", downloaded);
    values.put("update_time", System.currentTimeMillis());
    // Updating a url that has no row changes nothing and raises no error.
    writableDb().update(TABLE, values, "url = ?", new String[]{url});
  }

  public List<DownloadTask> query(String url) {
    List<DownloadTask> tasks = new ArrayList<>();
    Cursor cursor = readableDb().query(TABLE, null, "url = ?", new String[]{url}, null, null, null);
    while (cursor.moveToNext()) {
      tasks.add(new DownloadTask(cursor.getInt(cursor.getColumnIndex("status")),
          cursor.getString(cursor.getColumnIndex("url")),
          cursor.getString(cursor.getColumnIndex("path")),
          cursor.getLong(cursor.getColumnIndex("downloaded")),
          cursor.getLong(cursor.getColumnIndex("update_time")),
          cursor.getLong(cursor.getColumnIndex("total_size"))));
    }
    cursor.close();
    return tasks;
  }

  public boolean exists(String url, int status) {
    Cursor cursor = readableDb().query(TABLE, null, "url = ? AND status = ?",
        new String[]{url, String.valueOf(status)}, null, null, null);
    boolean exists = cursor.getCount() > 0;
    cursor.close();
    return exists;
  }
}
