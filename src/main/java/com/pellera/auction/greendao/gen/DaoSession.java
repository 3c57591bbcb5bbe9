/*
 * Holds a greenDAO session over one Database and sets up its single DAO, AnalyseBeanDao, giving it
 * its own config and identity scope.
 */
package com.pellera.auction.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig analyseBeanDaoConfig;

    private final AnalyseBeanDao analyseBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, and the map must contain
        // AnalyseBeanDao.class, because otherwise get returns null and clone throws.
        analyseBeanDaoConfig = daoConfigMap.get(AnalyseBeanDao.class).clone();
        analyseBeanDaoConfig.initIdentityScope(type);

        analyseBeanDao = new AnalyseBeanDao(analyseBeanDaoConfig, this);

        registerDao(AnalyseBean.class, analyseBeanDao);
    }
    
    public void clear() {
        analyseBeanDaoConfig.clearIdentityScope();
    }

    public AnalyseBeanDao getAnalyseBeanDao() {
        return analyseBeanDao;
    }

}
