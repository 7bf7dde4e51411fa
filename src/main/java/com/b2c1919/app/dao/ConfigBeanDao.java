/*
 * Maps ConfigBean objects to rows of the CONFIG_BEAN table and back, through greenDAO's
 * AbstractDao hooks. Unlike the numeric tables, the key is the text column ID. Rows are found by
 * the string the caller puts in id, not by a number SQLite assigns. The six columns keep one order
 * in createTable, bindValues and both readEntity methods. Adding a column means changing all of
 * them together with the Properties ordinals.
 */
package com.b2c1919.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONFIG_BEAN" (in the form greenDAO 2's generator gives).
 */
public class ConfigBeanDao extends AbstractDao<ConfigBean, String> {

    public static final String TABLENAME = "CONFIG_BEAN";

    /**
     * Properties of entity ConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is a TEXT primary key. That is why this property is a String and the DAO's key type
         * is String as well.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Cache = new Property(3, String.class, "cache", false, "CACHE");
        public final static Property Ts = new Property(4, Long.class, "ts", false, "TS");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    };


    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }

    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"KEY\" TEXT," + // 2: key
                "\"CACHE\" TEXT," + // 3: cache
                "\"TS\" INTEGER," + // 4: ts
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        // Fields left null are not bound. Clearing first makes them NULL instead of carrying over
        // values from the row this statement bound before.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        String cache = entity.getCache();
        if (cache != null) {
            // A null cache leaves the column NULL, and readEntity turns that back into null.
            stmt.bindString(4, cache);
        }

        Long ts = entity.getTs();
        if (ts != null) {
            // ts and userId are bound as 64-bit integers. A null ts stays NULL in the row and
            // comes back as null, not 0.
            stmt.bindLong(5, ts);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset shifts all six columns when
        // another entity's columns come first in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 5 fill id, type, key, cache, ts and userId in the
        // constructor's order. With offset 2 they are read from columns 2 to 7.
        ConfigBean entity = new ConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cache
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ts
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCache(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTs(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // The key is the text id, not SQLite's row id. rowId is therefore ignored, and the bean
        // keeps whatever id it carried before the insert.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ConfigBean entity) {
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
