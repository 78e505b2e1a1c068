/*
 * Holds one DAO per entity for a single session, built from the configs that DaoMaster registered.
 * Each config is cloned before its identity scope is set, so sessions do not share caches.
 * registerDao maps each entity class to its DAO, which lets the managers' generic insert, update,
 * loadAll and queryBuilder calls find the right table.
 */
package com.jalmevik.netcar.steamer.common.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.jalmevik.netcar.steamer.common.entity.LoginUserEntity;
import com.jalmevik.netcar.steamer.common.entity.SearchHistoryEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginUserConfig;
    private final DaoConfig searchHistoryConfig;

    private final LoginUserEntityDao loginUserEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // An unregistered DAO class has no entry in the map, so a new entity's DAO must be
        // registered in DaoMaster first.
        loginUserConfig = daoConfigMap.get(LoginUserEntityDao.class).clone();
        loginUserConfig.initIdentityScope(type);

        searchHistoryConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryConfig.initIdentityScope(type);

        loginUserEntityDao = new LoginUserEntityDao(loginUserConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryConfig, this);

        registerDao(LoginUserEntity.class, loginUserEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
    }
}
