package com.jalmevik.netcar.steamer.common.db.manager;

import android.content.Context;

import com.rensano.common.utils.LogUtils;
import com.jalmevik.netcar.steamer.common.db.dao.SearchHistoryEntityDao;
import com.jalmevik.netcar.steamer.common.entity.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryManager {

    private DaoManager dbManager;

    public SearchHistoryManager(Context context) {
        dbManager = DaoManager.getInstance();
        dbManager.setContext(context);
    }

    /**
     * insert
     *
     * @param entity
     */
    public boolean insert(SearchHistoryEntity entity) {
        return dbManager.getDaoSession().a(entity) != -1;
    }

    /**
     * insert
     *
     * @param list
     */
    public boolean insertAll(final List<SearchHistoryEntity> list) {
        boolean flag = false;
        try {
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (SearchHistoryEntity entity : list) {
                        dbManager.getDaoSession().a(entity);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * delete
     *
     * @param entity
     */
    public boolean delete(SearchHistoryEntity entity) {
        boolean flag = false;
        try {
            dbManager.getDaoSession().c(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * delete
     *
     * @param cityId
     * @param prot
     */
    public boolean deleteByCityAndPort(String cityId, String prot) {
        return delete(dbManager.getDaoSession().c(SearchHistoryEntity.class)
                .a(SearchHistoryEntityDao.Properties.cityName.a(cityId))
                .a(SearchHistoryEntityDao.Properties.portName.a(prot)).a().b());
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
     * 数据库中是否有此条记录
     *
     * @param cityName
     * @param portName
     */
    public boolean exists(String cityName, String portName) {
        long count = dbManager.getDaoSession().c(SearchHistoryEntity.class)
                .a(SearchHistoryEntityDao.Properties.cityName.a(cityName))
                .a(SearchHistoryEntityDao.Properties.portName.a(portName)).d();
        LogUtils.d(getClass(), "数据库中历史数据的个数：" + count);
        return count > 0;
    }

    /**
     * query all
     */
    public List<SearchHistoryEntity> queryAll() {
        return dbManager.getDaoSession().b(SearchHistoryEntity.class);
    }

}
