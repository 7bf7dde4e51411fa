package com.b2c1919.app.model.db;

import com.b2c1919.app.dao.AvgBean;
import com.b2c1919.app.dao.AvgBeanDao;

import java.util.List;

/**
 * The splash advertisements kept on the phone: the list last fetched from the server.
 */
public class AvgDaoHelper {

    private AvgBeanDao getDao() {
        return DatabaseLoader.getDaoSession().getAvgBeanDao();
    }

    /**
     * The advertisement to show now: of those whose span (startTime to endTime) holds the present
     * moment, the one that started last. Null when none does.
     */
    public AvgBean queryAvg() {
        long now = System.currentTimeMillis();
        List<AvgBean> list = getDao().queryBuilder()
                .where(AvgBeanDao.Properties.StartTime.le(now), AvgBeanDao.Properties.EndTime.ge(now))
                .orderDesc(AvgBeanDao.Properties.StartTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Replaces the stored advertisements with the server's list; null or empty leaves none.
     */
    public void add(List<AvgBean> list) {
        AvgBeanDao dao = getDao();
        dao.deleteAll();
        if (list != null && list.size() > 0) {
            dao.insertOrReplaceInTx(list);
        }
    }
}
