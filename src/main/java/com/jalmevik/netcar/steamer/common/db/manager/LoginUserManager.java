/*
 * Thin wrapper around the shared DaoSession for LoginUserEntity rows. The constructor binds the
 * DaoManager singleton to a context, and each method then calls the session's generic operation.
 * update and deleteAll turn any exception into false, while insert and the queries let failures
 * reach the caller.
 */
package com.jalmevik.netcar.steamer.common.db.manager;

import android.content.Context;

import com.jalmevik.netcar.steamer.common.db.dao.LoginUserEntityDao;
import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;

import java.util.List;

public class LoginUserManager {

    private DaoManager dbManager;

    public LoginUserManager(Context context) {
        dbManager = DaoManager.getInstance();
        dbManager.setContext(context);
    }

    /**
     * insert
     *
     * @param entity
     */
    public boolean insert(LoginUserEntity entity) {
        // insert returns the new rowid, and -1 is the failure value SQLite reports, which is
        // mapped here to false.
        return dbManager.getDaoSession().insert(entity) != -1;
    }


    /**
     * update
     *
     * @param entity
     */
    public boolean update(LoginUserEntity entity) {
        boolean flag = false;
        try {
            dbManager.getDaoSession().update(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * deleteAll
     *
     * @param clz
     */
    public boolean deleteAll(Class clz) {
        boolean flag = false;
        try {
            // Deletes every row of the table for the given entity class, which must be one
            // registered in DaoSession.
            dbManager.getDaoSession().deleteAll(clz);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * query all users
     */
    public List<LoginUserEntity> queryAll() {
        return dbManager.getDaoSession().loadAll(LoginUserEntity.class);
    }

    /**
     * query user by condition: user id
     *
     */
    public LoginUserEntity queryByKey(String userId) {
        // unique() returns null when no user matches and throws if more than one row has this
        // userId.
        return dbManager.getDaoSession().queryBuilder(LoginUserEntity.class).where(LoginUserEntityDao.Properties.userId.eq(userId)).unique();
    }

}
