/*
 * Holds one DAO per entity for one session, built from the configs DaoMaster registered. Each
 * config is cloned before its identity scope is set, so every session keeps its own cache of
 * loaded objects even when sessions use different scope types. The getters hand out the same DAO
 * instances for the session's whole life. clear empties all five caches at once.
 */
package com.b2c1919.app.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The session of DaoMaster, in the form greenDAO 2's generator gives: one DAO of each entity,
 * sharing the session's identity scope.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configBeanDaoConfig;
    private final DaoConfig orderCartBeanDaoConfig;
    private final DaoConfig drinkOrderCartBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig avgBeanDaoConfig;

    private final ConfigBeanDao configBeanDao;
    private final OrderCartBeanDao orderCartBeanDao;
    private final DrinkOrderCartBeanDao drinkOrderCartBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final AvgBeanDao avgBeanDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register. Each class used here
        // must therefore be registered there first.
        configBeanDaoConfig = daoConfigMap.get(ConfigBeanDao.class).clone();
        // The scope type decides whether loads of the same key share one object. It is set on this
        // session's clone, so the master's config is left as it was.
        configBeanDaoConfig.initIdentityScope(type);

        orderCartBeanDaoConfig = daoConfigMap.get(OrderCartBeanDao.class).clone();
        orderCartBeanDaoConfig.initIdentityScope(type);

        drinkOrderCartBeanDaoConfig = daoConfigMap.get(DrinkOrderCartBeanDao.class).clone();
        drinkOrderCartBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        avgBeanDaoConfig = daoConfigMap.get(AvgBeanDao.class).clone();
        avgBeanDaoConfig.initIdentityScope(type);

        configBeanDao = new ConfigBeanDao(configBeanDaoConfig, this);
        orderCartBeanDao = new OrderCartBeanDao(orderCartBeanDaoConfig, this);
        drinkOrderCartBeanDao = new DrinkOrderCartBeanDao(drinkOrderCartBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        avgBeanDao = new AvgBeanDao(avgBeanDaoConfig, this);

        // Maps each entity class to its DAO. The base session's generic calls, such as
        // insert(entity), can then find the right DAO from the object's class.
        registerDao(ConfigBean.class, configBeanDao);
        registerDao(OrderCartBean.class, orderCartBeanDao);
        registerDao(DrinkOrderCartBean.class, drinkOrderCartBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(AvgBean.class, avgBeanDao);
    }

    public void clear() {
        // Only the in-memory caches are emptied and no rows are touched. Later loads read the rows
        // anew from the database and build new objects.
        configBeanDaoConfig.getIdentityScope().clear();
        orderCartBeanDaoConfig.getIdentityScope().clear();
        drinkOrderCartBeanDaoConfig.getIdentityScope().clear();
        messageBeanDaoConfig.getIdentityScope().clear();
        avgBeanDaoConfig.getIdentityScope().clear();
    }

    public ConfigBeanDao getConfigBeanDao() {
        return configBeanDao;
    }

    public OrderCartBeanDao getOrderCartBeanDao() {
        return orderCartBeanDao;
    }

    public DrinkOrderCartBeanDao getDrinkOrderCartBeanDao() {
        return drinkOrderCartBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public AvgBeanDao getAvgBeanDao() {
        return avgBeanDao;
    }

}
