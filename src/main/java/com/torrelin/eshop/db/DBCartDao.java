/*
 * Data access for db_cart rows, backed by a new DBInsideHelper each time.
 */
package com.torrelin.eshop.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

public class DBCartDao extends AbDBDaoImpl<DBCart> {

	public DBCartDao(Context context) {
		super(new DBInsideHelper(context), DBCart.class);
	}

}
