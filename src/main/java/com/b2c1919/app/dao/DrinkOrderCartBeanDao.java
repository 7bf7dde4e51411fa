/*
 * Maps DrinkOrderCartBean objects to rows of DRINK_ORDER_CART_BEAN and back, through the hooks
 * greenDAO's AbstractDao calls when it inserts, updates or loads. The seven columns keep one order
 * in Properties, createTable, bindValues and both readEntity methods, and bind positions are one
 * higher than ordinals. _id is SQLite's INTEGER PRIMARY KEY. A cart line inserted without an id
 * gets a new row id, and updateKeyAfterInsert writes it back. Queries by depot, product or user
 * can name their columns through the Properties constants.
 */
package com.b2c1919.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DRINK_ORDER_CART_BEAN" (in the form greenDAO 2's generator gives).
 */
public class DrinkOrderCartBeanDao extends AbstractDao<DrinkOrderCartBean, Long> {

    public static final String TABLENAME = "DRINK_ORDER_CART_BEAN";

    /**
     * Properties of entity DrinkOrderCartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the columns' places in a cursor row. They must match the order in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DepotId = new Property(1, Long.class, "depotId", false, "DEPOT_ID");
        public final static Property ProductId = new Property(2, Long.class, "productId", false, "PRODUCT_ID");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property Tag = new Property(5, String.class, "tag", false, "TAG");
        public final static Property Ts = new Property(6, Long.class, "ts", false, "TS");
    };


    public DrinkOrderCartBeanDao(DaoConfig config) {
        super(config);
    }

    public DrinkOrderCartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_ORDER_CART_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEPOT_ID\" INTEGER," + // 1: depotId
                "\"PRODUCT_ID\" INTEGER," + // 2: productId
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"COUNT\" INTEGER," + // 4: count
                "\"TAG\" TEXT," + // 5: tag
                "\"TS\" INTEGER);"); // 6: ts
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_ORDER_CART_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DrinkOrderCartBean entity) {
        // Fields left null are not bound. Clearing first turns those columns into NULL rather than
        // keeping the values bound for the previous cart line.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long depotId = entity.getDepotId();
        if (depotId != null) {
            stmt.bindLong(2, depotId);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(3, productId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }

        Integer count = entity.getCount();
        if (count != null) {
            // SQLite has a single integer type. The Integer count is therefore bound as a long and
            // read back with getInt.
            stmt.bindLong(5, count);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(6, tag);
        }

        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(7, ts);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts all seven columns when another entity's columns come first in a joined
        // row. With offset 0, the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DrinkOrderCartBean readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 6 fill id, depotId, productId, userId, count, tag and ts in
        // turn. A NULL count gives a null Integer, not 0.
        DrinkOrderCartBean entity = new DrinkOrderCartBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // depotId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tag
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // ts
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrinkOrderCartBean entity, int offset) {
        // Uses the same column mapping as the method above, but writes into an existing bean.
        // Callers that hold that object then see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDepotId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTs(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DrinkOrderCartBean entity, long rowId) {
        // Setting the id to the new row id makes a following update or delete on this bean reach
        // the row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DrinkOrderCartBean entity) {
        // A null bean gives a null key instead of throwing. A bean that was never inserted also
        // gives null.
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
