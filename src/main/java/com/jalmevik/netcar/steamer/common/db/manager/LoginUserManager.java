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
        return dbManager.getDaoSession().a(entity) != -1;
    }


    /**
     * update
     *
     * @param entity
     */
    public boolean update(LoginUserEntity entity) {
        boolean flag = false;
        try {
            dbManager.getDaoSession().b(entity);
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
            dbManager.getDaoSession().a(clz);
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
        return dbManager.getDaoSession().b(LoginUserEntity.class);
    }

    /**
     * query user by condition: user id
     *
     */
    public LoginUserEntity queryByKey(String userId) {
        return dbManager.getDaoSession().c(LoginUserEntity.class).a(LoginUserEntityDao.Properties.userId.a(userId)).c();
    }

}
