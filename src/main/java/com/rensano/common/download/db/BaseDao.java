/*
 * Base for data-access classes: each instance owns its own helper and hands subclasses that
 * helper's writable or readable database.
 */
package com.rensano.common.download.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<T> {

    private DownloadDbHelper helper = new DownloadDbHelper();

    protected SQLiteDatabase writableDb() {
        return helper.getWritableDatabase();
    }
    protected SQLiteDatabase readableDb() {
        return helper.getReadableDatabase();
    }


}
