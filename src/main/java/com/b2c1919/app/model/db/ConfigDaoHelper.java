package com.b2c1919.app.model.db;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.dao.ConfigBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local config rows (ConfigBean) of the session DatabaseLoader opened. A row
 * is written over when one with the same id is stored again.
 */
public class ConfigDaoHelper {
    private static ConfigDaoHelper instance;

    public static synchronized ConfigDaoHelper getInstance() {
        if (instance == null) {
            instance = new ConfigDaoHelper();
        }
        return instance;
    }

    private ConfigBeanDao getDao() {
        return DatabaseLoader.getDaoSession().getConfigBeanDao();
    }

    /**
     * The row with this id and type, or null.
     */
    public ConfigBean queryByType(String id, String type) {
        return getDao().queryBuilder()
                .where(ConfigBeanDao.Properties.Id.eq(id), ConfigBeanDao.Properties.Type.eq(type))
                .unique();
    }

    /**
     * The newest row of this type, or null.
     */
    public ConfigBean queryByType(String type) {
        List<ConfigBean> list = getDao().queryBuilder()
                .where(ConfigBeanDao.Properties.Type.eq(type))
                .orderDesc(ConfigBeanDao.Properties.Ts)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every row of this type, newest first, in a list the caller may add to (UserModel adds the
     * new user's row to it); empty when there is none.
     */
    public List<ConfigBean> queryListByType(String type) {
        return new ArrayList<>(getDao().queryBuilder()
                .where(ConfigBeanDao.Properties.Type.eq(type))
                .orderDesc(ConfigBeanDao.Properties.Ts)
                .list());
    }

    public void addData(ConfigBean bean) {
        getDao().insertOrReplace(bean);
    }

    /**
     * Stores all rows in one transaction.
     */
    public void addList(List<ConfigBean> list) {
        getDao().insertOrReplaceInTx(list);
    }

    public void delete(ConfigBean bean) {
        getDao().delete(bean);
    }
}
