package com.b2c1919.app.model.db;

import com.b2c1919.app.dao.MessageBean;
import com.b2c1919.app.dao.MessageBeanDao;
import com.b2c1919.app.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The messages kept on the phone, each stamped with the user it was fetched for; every query
 * reads the signed-in user's messages only.
 */
public class MessageDaoHelper {
    /**
     * Messages per page of query.
     */
    public static final int PAGE_SIZE = 20;

    private MessageBeanDao getDao() {
        return DatabaseLoader.getDaoSession().getMessageBeanDao();
    }

    private static long userId() {
        return UserModel.getInstance().getUserId();
    }

    /**
     * One page of messages, newest (highest sysId) first. lastSysId is the sysId of the last
     * message already shown: the page holds the older ones; 0 gives the first page. The list is
     * the caller's to change.
     */
    public List<MessageBean> query(long lastSysId) {
        QueryBuilder<MessageBean> builder = getDao().queryBuilder()
                .where(MessageBeanDao.Properties.UserId.eq(userId()));
        if (lastSysId > 0) {
            builder.where(MessageBeanDao.Properties.SysId.lt(lastSysId));
        }
        return new ArrayList<>(builder.orderDesc(MessageBeanDao.Properties.SysId)
                .limit(PAGE_SIZE)
                .list());
    }

    public int queryNotReadCount() {
        return (int) getDao().queryBuilder()
                .where(MessageBeanDao.Properties.UserId.eq(userId()),
                        MessageBeanDao.Properties.IsRead.eq(false))
                .count();
    }

    /**
     * Stores the messages by sysId. The server sends no read status, so a message stored before
     * keeps its own and a new one starts unread.
     */
    public void add(List<MessageBean> list) {
        MessageBeanDao dao = getDao();
        for (MessageBean bean : list) {
            if (bean.getIsRead() == null) {
                MessageBean old = dao.load(bean.getSysId());
                bean.setIsRead(old != null && Boolean.TRUE.equals(old.getIsRead()));
            }
        }
        dao.insertOrReplaceInTx(list);
    }

    public void update(MessageBean bean) {
        getDao().update(bean);
    }

    /**
     * Marks all of the user's messages read.
     */
    public void updateAllReadStatus() {
        MessageBeanDao dao = getDao();
        List<MessageBean> list = dao.queryBuilder()
                .where(MessageBeanDao.Properties.UserId.eq(userId()),
                        MessageBeanDao.Properties.IsRead.eq(false))
                .list();
        for (MessageBean bean : list) {
            bean.setIsRead(true);
        }
        dao.updateInTx(list);
    }
}
