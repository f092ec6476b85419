/*
 * Builds one DAO for each of the five entity tables and hands them out from a single session. The
 * constructor takes each DAO's config from the map, clones it, sets up an identity scope of the
 * requested type on the clone, builds the DAO on it and registers it against its entity class.
 * That registration lets the base session route calls that pass an entity object to the right DAO.
 * The clone step keeps each cache private to this session. clear() empties all five caches without
 * touching the database.
 */
package com.dorsanix.client.component.databases;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorsanix.client.component.databases.bean.JSProtocolExecuteResultEntity;
import com.dorsanix.client.component.databases.bean.MsgPersonalEntity;
import com.dorsanix.client.component.databases.bean.LocalZipEntity;
import com.dorsanix.client.component.databases.bean.LogEntity;
import com.dorsanix.client.component.databases.bean.WebVersionEntity;

/** The DAOs of one database, in the shape greenDAO generates. */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each one holds the identity scope its DAO caches loaded entities
     * in, and clear() empties them.
     */
    private final DaoConfig jSProtocolExecuteResultEntityDaoConfig;
    private final DaoConfig msgPersonalEntityDaoConfig;
    private final DaoConfig localZipEntityDaoConfig;
    private final DaoConfig logEntityDaoConfig;
    private final DaoConfig webVersionEntityDaoConfig;
    /**
     * Set once in the constructor and returned by the getters, so all callers of one session share
     * the same DAO instance and its cache.
     */
    private final JSProtocolExecuteResultEntityDao jSProtocolExecuteResultEntityDao;
    private final MsgPersonalEntityDao msgPersonalEntityDao;
    private final LocalZipEntityDao localZipEntityDao;
    private final LogEntityDao logEntityDao;
    private final WebVersionEntityDao webVersionEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes; a missing entry makes get
     * return null and the clone call throw NullPointerException. The same type is applied to all
     * five identity scopes.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means the identity scope created on the next line belongs to this session
        // instead of to the config shared through the map.
        jSProtocolExecuteResultEntityDaoConfig = daoConfigMap.get(JSProtocolExecuteResultEntityDao.class).clone();
        jSProtocolExecuteResultEntityDaoConfig.initIdentityScope(type);
        jSProtocolExecuteResultEntityDao = new JSProtocolExecuteResultEntityDao(jSProtocolExecuteResultEntityDaoConfig, this);
        // Keyed by entity class, so session calls given a JSProtocolExecuteResultEntity object
        // resolve to this DAO.
        registerDao(JSProtocolExecuteResultEntity.class, jSProtocolExecuteResultEntityDao);

        msgPersonalEntityDaoConfig = daoConfigMap.get(MsgPersonalEntityDao.class).clone();
        msgPersonalEntityDaoConfig.initIdentityScope(type);
        msgPersonalEntityDao = new MsgPersonalEntityDao(msgPersonalEntityDaoConfig, this);
        registerDao(MsgPersonalEntity.class, msgPersonalEntityDao);

        localZipEntityDaoConfig = daoConfigMap.get(LocalZipEntityDao.class).clone();
        localZipEntityDaoConfig.initIdentityScope(type);
        localZipEntityDao = new LocalZipEntityDao(localZipEntityDaoConfig, this);
        registerDao(LocalZipEntity.class, localZipEntityDao);

        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);
        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);
        registerDao(LogEntity.class, logEntityDao);

        webVersionEntityDaoConfig = daoConfigMap.get(WebVersionEntityDao.class).clone();
        webVersionEntityDaoConfig.initIdentityScope(type);
        webVersionEntityDao = new WebVersionEntityDao(webVersionEntityDaoConfig, this);
        registerDao(WebVersionEntity.class, webVersionEntityDao);

    }

    /**
     * Drops every cached entity in the five scopes; later loads build fresh objects from the rows
     * instead of returning instances held from earlier, and no rows are changed.
     */
    public void clear() {
        jSProtocolExecuteResultEntityDaoConfig.clearIdentityScope();
        msgPersonalEntityDaoConfig.clearIdentityScope();
        localZipEntityDaoConfig.clearIdentityScope();
        logEntityDaoConfig.clearIdentityScope();
        webVersionEntityDaoConfig.clearIdentityScope();
    }

    public JSProtocolExecuteResultEntityDao getJSProtocolExecuteResultEntityDao() {
        return jSProtocolExecuteResultEntityDao;
    }

    public MsgPersonalEntityDao getMsgPersonalEntityDao() {
        return msgPersonalEntityDao;
    }

    public LocalZipEntityDao getLocalZipEntityDao() {
        return localZipEntityDao;
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

    public WebVersionEntityDao getWebVersionEntityDao() {
        return webVersionEntityDao;
    }
}
