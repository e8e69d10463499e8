/*
 * A greenDAO session that owns one DAO for each of three entity types. The constructor takes each
 * DAO's config from the shared map, sets up its identity scope for this session, builds the DAO
 * bound to this session and registers it under its entity class, so the session's generic entity
 * operations reach the right DAO. clear() empties the three identity caches.
 */
package mireto.rongheng.data.greendao;

import java.util.Map;

import mireto.rongheng.data.greendaoentity.BJYDownloadInfo;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;
import mireto.rongheng.data.greendaoentity.SearchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bJYDownloadInfoDaoConfig;
    private final DaoConfig ownDownloadInfoDaoConfig;
    private final DaoConfig searchEntityDaoConfig;

    private final BJYDownloadInfoDao bJYDownloadInfoDao;
    private final OwnDownloadInfoDao ownDownloadInfoDao;
    private final SearchEntityDao searchEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the shared config in the map, which other
        // sessions built from the same map also read.
        bJYDownloadInfoDaoConfig = daoConfigMap.get(BJYDownloadInfoDao.class).clone();
        bJYDownloadInfoDaoConfig.initIdentityScope(type);

        ownDownloadInfoDaoConfig = daoConfigMap.get(OwnDownloadInfoDao.class).clone();
        ownDownloadInfoDaoConfig.initIdentityScope(type);

        searchEntityDaoConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchEntityDaoConfig.initIdentityScope(type);

        bJYDownloadInfoDao = new BJYDownloadInfoDao(bJYDownloadInfoDaoConfig, this);
        ownDownloadInfoDao = new OwnDownloadInfoDao(ownDownloadInfoDaoConfig, this);
        searchEntityDao = new SearchEntityDao(searchEntityDaoConfig, this);

        registerDao(BJYDownloadInfo.class, bJYDownloadInfoDao);
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
        registerDao(SearchEntity.class, searchEntityDao);
    }

    /**
     * Drops the cached entity instances so later loads read fresh objects from the database;
     * stored rows are not touched.
     */
    public void clear() {
        bJYDownloadInfoDaoConfig.clearIdentityScope();
        ownDownloadInfoDaoConfig.clearIdentityScope();
        searchEntityDaoConfig.clearIdentityScope();

    }

    public BJYDownloadInfoDao getBJYDownloadInfoDao() {
        return bJYDownloadInfoDao;
    }

    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }
}
