/*
 * Data access for db_goods rows, each instance opening its own DBInsideHelper.
 */
package com.torrelin.eshop.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

public class DBGoodsDao extends AbDBDaoImpl<DBGoods> {

	public DBGoodsDao(Context context) {
		super(new DBInsideHelper(context),DBGoods.class);
	}

}
