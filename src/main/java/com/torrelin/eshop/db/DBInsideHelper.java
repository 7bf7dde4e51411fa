/*
 * Supplies the ORM base helper with the database file name, schema version 1 and the entity
 * classes DBGoods and DBCart whose tables it manages.
 */
package com.torrelin.eshop.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

/**
 * 当需要新增表的时候直接在这里新增即可<br>
 * clazz表示需要创建的表的model
 * 
 */
public class DBInsideHelper extends AbDBHelper {

	private static final String DBNAME = "1919.db";
	private static final int DBVERSION = 1;
	private static final Class<?>[] clazz = { DBGoods.class,DBCart.class };

	public DBInsideHelper(Context context) {
		// 这里传入需要创建的表的实体类
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
