/*
 * Process-wide holder that lazily opens the greendao.db file and hands out one shared DaoSession.
 * setContext must be called before the first getDaoMaster, because the open helper is built from
 * the stored context; the managers do this in their constructors.
 */
package com.jalmevik.netcar.steamer.common.db.manager;

import android.content.Context;

import com.jalmevik.netcar.steamer.common.db.dao.DaoMaster;
import com.jalmevik.netcar.steamer.common.db.dao.DaoSession;

/**
 * 数据库操作类
 */
public class DaoManager {

    /**
     * 日志输出标志
     */
    public static final String TAG = DaoManager.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 多线程访问 synchronized 双重检查加锁 volatile禁止指令重排
     */
    private volatile static DaoManager instance;
    private static DaoMaster.DevOpenHelper devHelper;
    private static DaoMaster daoMaster;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置Context
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 取得DaoMaster
     *
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // getWritableDatabase creates or upgrades the file on its first call, running
            // DevOpenHelper's onCreate or onUpgrade.
            devHelper = new DaoMaster.DevOpenHelper(context, "greendao.db", null);
            daoMaster = new DaoMaster(devHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) daoMaster = getDaoMaster();
            // The session is cached, so every caller shares its identity scope and loaded entities
            // are the same instances across managers.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
