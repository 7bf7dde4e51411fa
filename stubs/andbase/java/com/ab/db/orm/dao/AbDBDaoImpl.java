/*
 * Maps one @Table class to SQLite rows by reflection on its @Column fields. Every call uses the
 * database opened by startReadableDatabase or startWritableDatabase, so insert, update, delete and
 * query need one of those first and fail on a null db after closeDatabase.
 */
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Relations;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndBase's ORM AbDBDaoImpl: insert, update, delete and query of one annotated model
 * class over SQLite, between startReadableDatabase/startWritableDatabase and closeDatabase. A
 * field marked @Relations is inserted along with its owner ("insert" in its action) and read back
 * by the shared foreignKey column ("query" in its action).
 */
public class AbDBDaoImpl<T> {
    private final AbDBHelper dbHelper;
    private final Class<T> clazz;
    private SQLiteDatabase db;
    private boolean transaction;

    public AbDBDaoImpl(AbDBHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
    }

    public void startReadableDatabase() {
        db = dbHelper.getReadableDatabase();
        transaction = false;
    }

    public void startWritableDatabase(boolean transaction) {
        db = dbHelper.getWritableDatabase();
        this.transaction = transaction;
        if (transaction) {
            db.beginTransaction();
        }
    }

    public void closeDatabase() {
        if (db == null) {
            return;
        }
        // An open write transaction is always marked successful here, so all writes made since
        // startWritableDatabase(true) are committed.
        if (transaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            transaction = false;
        }
        db.close();
        db = null;
    }

    public long insert(T entity) {
        try {
            for (Field field : clazz.getDeclaredFields()) {
                Relations relations = field.getAnnotation(Relations.class);
                if (relations != null && relations.action().contains("insert")) {
                    field.setAccessible(true);
                    Object related = field.get(entity);
                    if (related != null) {
                        db.insert(table(related.getClass()), null, values(related));
                    }
                }
            }
            // Related objects are inserted first, and their own id fields are not updated. The
            // owner's @Id field then gets the new row id, unless SQLite returned -1.
            long rowId = db.insert(table(clazz), null, values(entity));
            Field idField = idField(clazz);
            if (rowId != -1 && idField != null) {
                setValue(idField, entity, rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int update(T entity) {
        try {
            Field idField = idField(clazz);
            // Requires an @Id field; for a class without one, idField returns null and this line
            // throws a NullPointerException.
            idField.setAccessible(true);
            return db.update(table(clazz), values(entity),
                    idField.getAnnotation(Column.class).name() + "=?", new String[] {String.valueOf(idField.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(String whereClause, String[] whereArgs) {
        return db.delete(table(clazz), whereClause, whereArgs);
    }

    public List<T> queryList(String selection, String[] selectionArgs) {
        return queryList(null, selection, selectionArgs, null, null, null, null);
    }

    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(clazz), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T entity = read(clazz, cursor);
                readRelations(entity);
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void readRelations(T entity) {
        try {
            for (Field field : clazz.getDeclaredFields()) {
                Relations relations = field.getAnnotation(Relations.class);
                if (relations == null || !relations.action().contains("query")) {
                    continue;
                }
                Object key = columnValue(entity, relations.foreignKey());
                // Only the first row whose foreignKey column equals the owner's value of that
                // column is read; if there is none, the field keeps the value of the freshly built
                // entity.
                Cursor cursor = db.query(table(field.getType()), null, relations.foreignKey() + "=?",
                        new String[] {String.valueOf(key)}, null, null, null, "1");
                try {
                    if (cursor.moveToFirst()) {
                        field.setAccessible(true);
                        field.set(entity, read(field.getType(), cursor));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static Field idField(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object columnValue(Object entity, String columnName) throws IllegalAccessException {
        for (Field field : entity.getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.name().equals(columnName)) {
                field.setAccessible(true);
                return field.get(entity);
            }
        }
        return null;
    }

    /** The entity's @Column fields as content values; the @Id key is left for SQLite to give. */
    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : entity.getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null || field.isAnnotationPresent(Id.class)) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(column.name());
            } else if (value instanceof Integer) {
                values.put(column.name(), (Integer) value);
            } else if (value instanceof Long) {
                values.put(column.name(), (Long) value);
            } else if (value instanceof Double) {
                values.put(column.name(), (Double) value);
            } else if (value instanceof Float) {
                values.put(column.name(), (Float) value);
            } else if (value instanceof Boolean) {
                values.put(column.name(), (Boolean) value ? 1 : 0);
            } else {
                values.put(column.name(), value.toString());
            }
        }
        return values;
    }

    private static <E> E read(Class<E> type, Cursor cursor) {
        E entity;
        try {
            entity = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            int index = column == null ? -1 : cursor.getColumnIndex(column.name());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> t = field.getType();
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else {
                value = cursor.getString(index);
            }
            field.setAccessible(true);
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private static void setValue(Field field, Object entity, long rowId) throws IllegalAccessException {
        field.setAccessible(true);
        if (field.getType() == int.class || field.getType() == Integer.class) {
            field.set(entity, (int) rowId);
        } else if (field.getType() == long.class || field.getType() == Long.class) {
            field.set(entity, rowId);
        }
    }
}
