/*
 * Opens the application's download database at schema version one and hands table creation and
 * removal to the table store. On an upgrade it runs the store's drop step first and its create
 * step second.
 */
package com.rensano.common.download.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensano.common.base.application.BaseApplication;

/**
 * Opens the download database and creates or recreates its tables.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

  protected DownloadDbHelper() {
    // The context comes from the application singleton, so that instance must already exist; the
    // null factory means the default cursor is used.
    super(BaseApplication.getInstance(), "download.db", null, 1);
  }

  void createTables(SQLiteDatabase db) {
    DownloadTables.createTables(db);
  }

  void dropTables(SQLiteDatabase db) {
    DownloadTables.dropTables(db);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTables(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    dropTables(db);
    createTables(db);
  }
}
