/*
 * Maps MessageBean objects to rows of MESSAGE_BEAN and back for greenDAO's AbstractDao. The key is
 * SYS_ID, an INTEGER PRIMARY KEY, so the server's message id is itself SQLite's row id. A bean
 * inserted with its sysId keeps it, while one inserted without a sysId gets a new id written back
 * by updateKeyAfterInsert. The Boolean isRead is converted to and from an integer in bindValues
 * and both readEntity methods. All seven columns keep one order across Properties, createTable,
 * bindValues and the readers.
 */
package com.b2c1919.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_BEAN" (in the form greenDAO 2's generator gives).
 */
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is sysId, not a field named id. getKey and readKey both work with it.
         */
        public final static Property SysId = new Property(0, Long.class, "sysId", true, "SYS_ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property CreateTimestamp = new Property(5, Long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
        public final static Property IsRead = new Property(6, Boolean.class, "isRead", false, "IS_READ");
    };


    public MessageBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"SYS_ID\" INTEGER PRIMARY KEY ," + // 0: sysId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"URL\" TEXT," + // 4: url
                "\"CREATE_TIMESTAMP\" INTEGER," + // 5: createTimestamp
                "\"IS_READ\" INTEGER);"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // Fields left null are not bound. Clearing first makes them NULL instead of keeping the
        // previous message's values.
        stmt.clearBindings();

        Long sysId = entity.getSysId();
        if (sysId != null) {
            // Binding sysId into the INTEGER PRIMARY KEY column sets the row id directly. Leaving
            // it unbound lets SQLite pick one.
            stmt.bindLong(1, sysId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        Long createTimestamp = entity.getCreateTimestamp();
        if (createTimestamp != null) {
            stmt.bindLong(6, createTimestamp);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // SQLite has no boolean type, so true is written as 1 and false as 0. A null isRead
            // leaves the column NULL.
            stmt.bindLong(7, isRead ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Trace of isRead: a stored 1 gives getShort 1, which becomes true. A stored 0 gives
        // false, and NULL gives null. Any other nonzero value also reads as true.
        MessageBean entity = new MessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sysId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTimestamp
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // Refills an existing bean with the same conversions, including the step from 0 or 1 to a
        // Boolean for isRead.
        entity.setSysId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        // For this table, rowId equals SYS_ID, so sysId is set to it. When the bean already came
        // with a sysId, the value stays the same.
        entity.setSysId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MessageBean entity) {
        // A null bean returns null. Otherwise the key is sysId, which is null for a message that
        // was never saved and never given an id.
        if(entity != null) {
            return entity.getSysId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
