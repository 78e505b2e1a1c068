/*
 * A greenDAO mapping between LoginUserEntity and the seven-column LOGIN_USER_ENTITY table. The
 * same column order is repeated in the Properties ordinals, the CREATE TABLE statement, the
 * 1-based bind indexes in bindValues, the cursor offsets in both readEntity methods and the
 * entity's constructor parameters. Adding or moving a column therefore means changing all of them
 * together. The base AbstractDao calls these methods to insert, read and refresh rows.
 */
package com.jalmevik.netcar.steamer.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class LoginUserEntityDao extends AbstractDao<LoginUserEntity, Long> {

    public static final String TABLENAME = "LOGIN_USER_ENTITY";

    /**
     * Properties of entity LoginUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: its property name is id, its column is _id, and it is flagged true
         * as primary key. The other properties pair entity names such as mId with upper-case
         * columns.
         */
        public final static Property primaryKey = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "mId", false, "USER_ID");
        public final static Property status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property proName = new Property(4, String.class, "proName", false, "PRO_NAME");
        public final static Property certType = new Property(5, String.class, "certType", false, "CERT_TYPE");
        public final static Property certNo = new Property(6, String.class, "certNo", false, "CERT_NO");
    }


    public LoginUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: mId
                "\"STATUS\" TEXT," + // 2: status
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"PRO_NAME\" TEXT," + // 4: proName
                "\"CERT_TYPE\" TEXT," + // 5: certType
                "\"CERT_NO\" TEXT);"); // 6: certNo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LoginUserEntity entity) {
        // The statement is reused across inserts. Clearing it first makes a null field leave its
        // column NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the ordinal plus 1: id binds at 1, up to certNo (ordinal 6) at 7.
            stmt.bindLong(1, id);
        }

        String mId = entity.getmId();
        if (mId != null) {
            stmt.bindString(2, mId);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String proName = entity.getProName();
        if (proName != null) {
            stmt.bindString(5, proName);
        }

        String certType = entity.getCertType();
        if (certType != null) {
            stmt.bindString(6, certType);
        }

        String certNo = entity.getCertNo();
        if (certNo != null) {
            stmt.bindString(7, certNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is non-zero when rows of
        // several tables share one cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginUserEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the columns; a NULL column gives
        // null rather than 0 or an empty string.
        LoginUserEntity entity = new LoginUserEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // proName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // certType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // certNo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginUserEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a refreshed entity stays
        // the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setmId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCertType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCertNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(LoginUserEntity entity, long rowId) {
        // Stores SQLite's row id as the entity's key after insert, so an entity inserted with a
        // null id gets the id the database assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginUserEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class change the entity, for example by setting its key
        // after insert.
        return true;
    }
}
