/*
 * Loads every brand row from one table of a local SQLite file, opened through the helper at
 * DB_PATH, as ProductBrand objects. The cursor and database are closed before any failure is
 * rethrown.
 */
package com.torrelin.eshop.pinnedheaderlistview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品品牌dao，从本地品牌数据库中查询品牌数据
 */
public class ProductBrandDao {
	// 应用的包名
	protected static final String PACKAGE_NAME = "com.torrelin.eshop";
	// 数据库在手机里的路径/data/data/com.torrelin.eshop/
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME+"/";

	private DBHelper helper;

	public ProductBrandDao(DBHelper helper) {
		this.helper = helper;

	}

	/**
	 * 获取指定表中的所有品牌记录
	 */
	public List<ProductBrand> getAllProductBrand(String tableName) {
		SQLiteDatabase db =helper.getReadableDataBase(ProductBrandDao.DB_PATH, "1919brand.db");
		List<ProductBrand> list = new ArrayList<ProductBrand>();
		Cursor cursor = null;
		// Holds the first failure so that cleanup runs before it propagates: an Error is rethrown
		// unchanged, and anything else is wrapped in a RuntimeException naming the table.
		Throwable failure = null;
		try{
		// If the database is not open, the loop is skipped and an empty list is returned.
		if (db.isOpen()) {
			String sql = "SELECT id,name,pyf,pys FROM " + tableName;
			cursor = db.rawQuery(sql, null);
			// Column order 0 to 3 follows the SELECT list id, name, pyf, pys.
			while (cursor.moveToNext()) {
				ProductBrand city = new ProductBrand();
				city.setId(cursor.getString(0));
				city.setName(cursor.getString(1));
				city.setPyf(cursor.getString(2));
				city.setPys(cursor.getString(3));
				list.add(city);
			}
		}
		}catch(Exception e){
			e.printStackTrace();
			failure = e;
		}catch(Throwable t){
			failure = t;
		}
		if(cursor!=null)
		     cursor.close();
		db.close();
		if (failure instanceof Error)
			throw (Error) failure;
		if (failure != null)
			throw new RuntimeException("Failed to load brands from " + tableName, failure);

		return list;
	}

}
