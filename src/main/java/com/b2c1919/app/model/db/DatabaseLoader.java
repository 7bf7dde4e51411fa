/*
 * Opens the database once and keeps one shared session, so init must run before getDaoSession,
 * which returns null until then.
 */
package com.b2c1919.app.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.b2c1919.app.dao.DaoMaster;
import com.b2c1919.app.dao.DaoSession;

public class DatabaseLoader {
    private static DaoSession daoSession;

    private static final String DATABASE_NAME = "eshopv5.db";

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static void init(Context context) {
        DbHelper helper = new DbHelper(context, DATABASE_NAME, null);
        // Opening it writable runs the helper's create or upgrade step first.
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }
}
