/*
 * Wraps the shared DaoSession for SearchHistoryEntity rows, matching entries by the pair of
 * cityName and portName. exists checks for a pair, and deleteByCityAndPort removes one by the same
 * pair. insertAll writes a batch in a single transaction, and most methods convert exceptions into
 * a false return.
 */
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
        return dbManager.getDaoSession().insert(entity) != -1;
    }

    /**
     * insert
     *
     * @param list
     */
    public boolean insertAll(final List<SearchHistoryEntity> list) {
        boolean flag = false;
        try {
            // runInTx commits only if run completes; an exception from any insert rolls back the
            // whole batch and lands in the catch, so the result is all or nothing.
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (SearchHistoryEntity entity : list) {
                        dbManager.getDaoSession().insert(entity);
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
            dbManager.getDaoSession().delete(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * delete
     *
     * @param cityName
     * @param portName
     */
    public boolean deleteByCityAndPort(String cityName, String portName) {
        // The query must match at most one row for unique(), and it runs before delete's try
        // block, so its exceptions reach the caller instead of becoming false. With no match,
        // unique() yields null, which is passed on to delete.
        return delete(dbManager.getDaoSession().queryBuilder(SearchHistoryEntity.class)
                .where(SearchHistoryEntityDao.Properties.cityName.eq(cityName))
                .where(SearchHistoryEntityDao.Properties.portName.eq(portName)).build().unique());
    }

    /**
     * deleteAll
     *
     * @param clz
     */
    public boolean deleteAll(Class clz) {
        boolean flag = false;
        try {
            dbManager.getDaoSession().deleteAll(clz);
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
        // The two where calls are combined with AND, so for example the same cityName with another
        // portName counts 0 and gives false.
        long count = dbManager.getDaoSession().queryBuilder(SearchHistoryEntity.class)
                .where(SearchHistoryEntityDao.Properties.cityName.eq(cityName))
                .where(SearchHistoryEntityDao.Properties.portName.eq(portName)).count();
        LogUtils.d(getClass(), "数据库中历史数据的个数：" + count);
        return count > 0;
    }

    /**
     * query all
     */
    public List<SearchHistoryEntity> queryAll() {
        return dbManager.getDaoSession().loadAll(SearchHistoryEntity.class);
    }

}
