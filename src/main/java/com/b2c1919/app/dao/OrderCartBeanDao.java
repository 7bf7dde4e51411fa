/*
 * Maps OrderCartBean to the ORDER_CART_BEAN SQLite table through hooks that greenDAO's AbstractDao
 * calls. bindValues fills a prepared statement from an entity. readKey and the two readEntity
 * methods turn a cursor row back into a key or an entity. updateKeyAfterInsert stores the new row
 * id. Column positions must agree in four places: the Properties ordinals, the CREATE TABLE column
 * list, the 1-based bind indexes and the 0-based cursor offsets. createTable and dropTable are
 * static, so they need no DAO instance.
 */
package com.b2c1919.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORDER_CART_BEAN" (in the form greenDAO 2's generator gives).
 */
public class OrderCartBeanDao extends AbstractDao<OrderCartBean, Long> {

    /**
     * The same name is written again, quoted, inside the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "ORDER_CART_BEAN";

    /**
     * Properties of entity OrderCartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which equals its cursor offset and is one
         * less than its bind index. Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, Long.class, "productId", false, "PRODUCT_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property Ts = new Property(5, Long.class, "ts", false, "TS");
    };


    public OrderCartBeanDao(DaoConfig config) {
        super(config);
    }

    public OrderCartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table leaves it
        // untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_CART_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRODUCT_ID\" INTEGER," + // 1: productId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"COUNT\" INTEGER," + // 3: count
                "\"TAG\" TEXT," + // 4: tag
                "\"TS\" INTEGER);"); // 5: ts
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_CART_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderCartBean entity) {
        // The statement may still hold values from the previously bound entity. Clearing them
        // makes each null field below, which is simply skipped, bind as SQL NULL rather than an
        // old value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so the column at ordinal 0 binds at index 1.
            stmt.bindLong(1, id);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Integer count = entity.getCount();
        if (count != null) {
            // The Integer is widened to long, since the COUNT column is INTEGER.
            stmt.bindLong(4, count);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }

        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(6, ts);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. Checking isNull
        // first keeps a NULL key as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OrderCartBean readEntity(Cursor cursor, int offset) {
        OrderCartBean entity = new OrderCartBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // ts
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderCartBean entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null checks as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTs(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OrderCartBean entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is the rowid, so the row id of the
        // insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OrderCartBean entity) {
        // A null entity gives a null key instead of throwing.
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
