/*
 * Maps AvgBean objects to rows of the AVG_BEAN table and back, through the hooks greenDAO's
 * AbstractDao calls on insert, update and load. The five columns keep one order in Properties,
 * createTable, bindValues and both readEntity methods, and the bind positions are one higher than
 * the ordinals. The _id column is SQLite's INTEGER PRIMARY KEY. A bean inserted with a null id
 * therefore gets the row id SQLite assigns, and updateKeyAfterInsert writes that id back into the
 * bean.
 */
package com.b2c1919.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AVG_BEAN" (in the form greenDAO 2's generator gives).
 */
public class AvgBeanDao extends AbstractDao<AvgBean, Long> {

    public static final String TABLENAME = "AVG_BEAN";

    /**
     * Properties of entity AvgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's place in the table and in a cursor row. The true flag marks
         * the primary key that getKey and readKey work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property StopTime = new Property(2, Long.class, "stopTime", false, "STOP_TIME");
        public final static Property StartTime = new Property(3, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
    };


    public AvgBeanDao(DaoConfig config) {
        super(config);
    }

    public AvgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AVG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"STOP_TIME\" INTEGER," + // 2: stopTime
                "\"START_TIME\" INTEGER," + // 3: startTime
                "\"END_TIME\" INTEGER);"); // 4: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVG_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AvgBean entity) {
        // The statement is reused from row to row, and a null field is simply not bound. Without
        // clearing first, that column would keep the previous bean's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1, so ordinal 0 binds at index 1. A null id leaves _id
            // unbound, and SQLite then chooses the row id.
            stmt.bindLong(1, id);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }

        Long stopTime = entity.getStopTime();
        if (stopTime != null) {
            stmt.bindLong(3, stopTime);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AvgBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. For example, with offset 3 the
        // id comes from cursor column 3 and endTime from column 7. Each NULL column becomes a null
        // field, not 0.
        AvgBean entity = new AvgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // stopTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // endTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AvgBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStopTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AvgBean entity, long rowId) {
        // Because _id is the row id, the rowId returned by the insert is the new key. Storing it
        // in the bean lets later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AvgBean entity) {
        if(entity != null) {
            return entity.getId();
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
