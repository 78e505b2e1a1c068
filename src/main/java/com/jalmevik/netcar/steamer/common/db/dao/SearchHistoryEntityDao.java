/*
 * Provides the greenDAO mapping between SearchHistoryEntity and the SEARCH_HISTORY_ENTITY table,
 * with columns _id, CITY_ID, STATION_ID, CITY_NAME and PORT_NAME. Properties gives each field its
 * column index and name for query conditions, and DaoMaster drives createTable and dropTable.
 * bindValues, readKey, readEntity and updateKeyAfterInsert are the hooks greenDAO calls to write a
 * row, read one from a cursor and record the new key. The column order must match across all of
 * them.
 */
package com.jalmevik.netcar.steamer.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalmevik.netcar.steamer.common.entity.SearchHistoryEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets used in readEntity and are one less than the
         * statement bind indexes; only the id is the primary key, stored in column _id.
         */
        public final static Property primaryKey = new Property(0, Long.class, "id", true, "_id");
        public final static Property cityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public final static Property stationId = new Property(2, String.class, "stationId", false, "STATION_ID");
        public final static Property cityName = new Property(3, String.class, "cityName", false, "CITY_NAME");
        public final static Property portName = new Property(4, String.class, "portName", false, "PORT_NAME");
    }


    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting with a null id lets
        // SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" TEXT," + // 1: cityId
                "\"STATION_ID\" TEXT," + // 2: stationId
                "\"CITY_NAME\" TEXT," + // 3: cityName
                "\"PORT_NAME\" TEXT);"); // 4: portName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        // Clearing first matters because the statement is reused: a null field is skipped rather
        // than bound, so without this it would keep the previous entity's value, while cleared
        // parameters bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so Property ordinal 0 maps to parameter 1.
            stmt.bindLong(1, id);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(3, stationId);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(4, cityName);
        }

        String portName = entity.getPortName();
        if (portName != null) {
            stmt.bindString(5, portName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and column 0 from there is
        // the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        SearchHistoryEntity entity = new SearchHistoryEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stationId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cityName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // portName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        // Uses the same column mapping as the constructor variant but writes into an existing
        // object, so the field order here and above must agree.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // Copies SQLite's assigned rowid back into the entity; for example, inserting a new entity
        // with a null id that gets row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
