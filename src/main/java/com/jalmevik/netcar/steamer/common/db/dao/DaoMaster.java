/*
 * This is the greenDAO schema root for the local SQLite database, covering the login-user and
 * search-history tables. The constructor registers both DAO classes so their configs land in
 * daoConfigMap, which newSession hands to each DaoSession. The nested helpers create the tables on
 * first open, and DevOpenHelper rebuilds them on any version change.
 */
package com.jalmevik.netcar.steamer.common.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * This value is passed to SQLiteOpenHelper; raising it triggers onUpgrade on existing
     * installs, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LoginUserEntityDao.createTable(db, ifNotExists);
        SearchHistoryEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LoginUserEntityDao.dropTable(db, ifExists);
        SearchHistoryEntityDao.dropTable(db, ifExists);
    }


    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LoginUserEntityDao.class);
        registerDaoClass(SearchHistoryEntityDao.class);
    }

    /**
     * A Session identity scope caches loaded entities per session, so repeated loads of one key
     * return the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }


    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop uses IF EXISTS so a partial schema does not fail, then recreates the tables
            // through onCreate, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
