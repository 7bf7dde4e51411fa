/*
 * Creates, drops and registers the five tables of this database as one set, and opens sessions
 * over them. The static helpers run each DAO's createTable or dropTable in turn. The constructor
 * registers each DAO class so that daoConfigMap holds a config for it, and DaoSession clones those
 * configs. A new entity needs an entry in all three places, or DaoSession's lookup of its config
 * finds nothing.
 */
package com.b2c1919.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2), in the form greenDAO 2's generator gives: knows all DAOs.
 * Version 1 databases are brought up to date by DbHelper.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ConfigBeanDao.createTable(db, ifNotExists);
        OrderCartBeanDao.createTable(db, ifNotExists);
        DrinkOrderCartBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        AvgBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ConfigBeanDao.dropTable(db, ifExists);
        OrderCartBeanDao.dropTable(db, ifExists);
        DrinkOrderCartBeanDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        AvgBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a new database, where none of the tables
            // exist yet. That is why ifNotExists is false here.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost. ifExists true stops the drop from failing on a
            // table the old schema did not have, and onCreate then builds the current schema
            // empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration builds a DaoConfig for each DAO class from the open database. DaoSession's
        // constructor looks these configs up by class in daoConfigMap.
        registerDaoClass(ConfigBeanDao.class);
        registerDaoClass(OrderCartBeanDao.class);
        registerDaoClass(DrinkOrderCartBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(AvgBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per key for the session's life, so loading the same row
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
