/*
 * Opens the database through the generated helper and adds tables when a database from an older
 * schema version is upgraded.
 */
package com.b2c1919.app.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.b2c1919.app.dao.AvgBeanDao;
import com.b2c1919.app.dao.ConfigBeanDao;
import com.b2c1919.app.dao.DaoMaster;
import com.b2c1919.app.dao.DrinkOrderCartBeanDao;
import com.b2c1919.app.dao.MessageBeanDao;
import com.b2c1919.app.dao.OrderCartBeanDao;

public class DbHelper extends DaoMaster.OpenHelper {
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            // A database at version 1 gets all five tables, and passing true makes each create
            // skip a table that already exists.
            case 1:
                ConfigBeanDao.createTable(db,true);
                OrderCartBeanDao.createTable(db,true);
                DrinkOrderCartBeanDao.createTable(db,true);
                MessageBeanDao.createTable(db,true);
                AvgBeanDao.createTable(db,true);
                break;

            // Any other old version leaves the schema as it is.
            default:
                break;
        }
    }
}
