/*
 * Manages per-user cart entries on top of the goods and cart DAOs, both created once from the same
 * context. Every DAO call is wrapped in its own open and close. Compound operations such as adding
 * to or clearing a cart therefore span several sessions, not one transaction. Goods rows are
 * shared by all cart entries with the same goods id.
 */
package com.torrelin.eshop.db;

import android.content.Context;

import com.ab.util.AbDateUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManipulater {
	private Context context;
	private DBGoodsDao mDBGoodsDao=null;
	private DBCartDao mDBCartDao = null;

	public DBManipulater(Context context){
		this.context = context;
		mDBGoodsDao = new DBGoodsDao(context);
		mDBCartDao = new DBCartDao(context);
	}

	/**
	 * Expects a stored goods row for this id, since getDBGoods's result is used without a null
	 * check. It refreshes the timestamp and copies the descriptive fields, but not marketPrice or
	 * goodsCount.
	 */
	private void updateOldGoods(DBGoods dBGoods){
		DBGoods oldDbgoods =  getDBGoods(dBGoods.getGoodsId());
		oldDbgoods.setGoodsAddTime(AbDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		oldDbgoods.setGoodsImgUrl(dBGoods.getGoodsImgUrl());
		oldDbgoods.setGoodsUrlPath(dBGoods.getGoodsUrlPath());
		oldDbgoods.setGoodsName(dBGoods.getGoodsName());
		oldDbgoods.setGoodsPrice(dBGoods.getGoodsPrice());
		oldDbgoods.setGoodsId(dBGoods.getGoodsId());
		oldDbgoods.setSn(dBGoods.getSn());
		updateDBGoods(oldDbgoods);
	}



	public DBCart getDBCart(long goodsId,String user_name){
		mDBCartDao.startReadableDatabase();
		List<DBCart> dBCarts = mDBCartDao.queryList("goods_id=? and user_name =?",new String[]{"" + goodsId,user_name});
		mDBCartDao.closeDatabase();
		// Returns the first match, or null when the user has no entry for that goods id.
		return (dBCarts == null || dBCarts.isEmpty()) ? null:dBCarts.get(0);
	}

	public DBGoods getDBGoods(long goodsId){
		mDBGoodsDao.startReadableDatabase();
		List<DBGoods> dBCarts =  mDBGoodsDao.queryList("goods_id=?", new String[]{"" + goodsId});
		mDBGoodsDao.closeDatabase();
		return (dBCarts == null || dBCarts.isEmpty()) ? null:dBCarts.get(0);
	}

	public void deleteDBGoods(long goodsId){
		mDBGoodsDao.startWritableDatabase(false);
		mDBGoodsDao.delete("goods_id=?", new String[]{"" + goodsId});
		mDBGoodsDao.closeDatabase();
	}

	private void updateDBGoods(DBGoods dBGoods){
		mDBGoodsDao.startWritableDatabase(false);
		mDBGoodsDao.update(dBGoods);
		mDBGoodsDao.closeDatabase();
	}

	/**
	 * Adds dBGoods.goodsCount units for the user. With no existing entry it inserts a new one;
	 * otherwise it sums the counts, for example stored 2 plus 3 gives 5, and refreshes the shared
	 * goods row.
	 */
	public void insertDBCart(DBGoods dBGoods,String user_name){
		dBGoods.setGoodsAddTime(AbDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		DBCart dBCart = new DBCart();
		dBCart.setdBGoods(dBGoods);
		dBCart.setUserName(user_name);
		dBCart.setGoodsId(dBGoods.getGoodsId());
		dBCart.setGoodsCount(dBGoods.getGoodsCount());
		dBCart.setGoodsAddTime(dBGoods.getGoodsAddTime());
		DBCart old = getDBCart(dBGoods.getGoodsId(),user_name);
		if(old == null){
			insertDBCart(dBCart);
		}else{
			updateDBCart(old, old.getGoodsCount() + dBCart.getGoodsCount());
			updateOldGoods(dBGoods);
		}
	}

	private void insertDBCart(DBCart dBCart){
		mDBCartDao.startWritableDatabase(false);
		mDBCartDao.insert(dBCart);
		mDBCartDao.closeDatabase();
	}

	private void insertDBGoods(DBGoods dbGoods){
		mDBGoodsDao.startWritableDatabase(false);
		mDBGoodsDao.insert(dbGoods);
		mDBGoodsDao.closeDatabase();
	}

	public void deleteDBCart(long goodsId,String user_name){
		mDBCartDao.startWritableDatabase(false);
		// Removes only this user's row; the goods row is deleted only when no cart still holds it.
		mDBCartDao.delete("goods_id=? and user_name=?", new String[]{"" + goodsId, user_name});
		// Runs in the same open session as the delete, so the row just removed is no longer
		// counted.
		List<DBCart> others = mDBCartDao.queryList("goods_id=?", new String[]{"" + goodsId});
		mDBCartDao.closeDatabase();
		if(others == null || others.isEmpty()){
			deleteDBGoods(goodsId);
		}
	}

	public List<DBCart> getDBCartList(String user_name){
		mDBCartDao.startReadableDatabase();
		// Times are fixed-width yyyy-MM-dd HH:mm:ss text, so sorting the strings orders entries by
		// time, newest first here.
		List<DBCart> list = mDBCartDao.queryList(null, "user_name=?", new String[]{user_name}, null, null, "goods_add_time desc", null);
		mDBCartDao.closeDatabase();
		return list;
	}

	public int getAllCartCount(String user_name){
		int count = 0;
		mDBCartDao.startReadableDatabase();
		List<DBCart> list = mDBCartDao.queryList("user_name=?", new String[]{user_name});
		mDBCartDao.closeDatabase();
		// Sums quantities, not rows: entries of 2 and 3 units give 5.
		for (DBCart dbCart : list) {
			count = count + dbCart.getGoodsCount();
		}
		return count;
	}

	public List<DBGoods> getCartDBGoods(String user_name,boolean isDesc){
		mDBCartDao.startReadableDatabase();
		List<DBCart> dBCarts =  mDBCartDao.queryList(null, "user_name=?", new String[]{user_name}, null, null, "goods_add_time " + (isDesc?"desc":"asc"), null);
		mDBCartDao.closeDatabase();
		List<DBGoods> list = new ArrayList<>();
		if(dBCarts != null && !dBCarts.isEmpty()){
			for (DBCart dBCart : dBCarts) {
				DBGoods goods = dBCart.getdBGoods();
				// Replaces the goods object's count with the cart quantity, so callers read the
				// per-user amount from the returned goods.
				goods.setGoodsCount(dBCart.getGoodsCount());
				list.add(goods);
			}
			return list;
		}
		return list;

	}

	/**
	 * Deletes entry by entry through deleteDBCart, so a shared goods row goes only once no other
	 * cart refers to it.
	 */
	public void clearDBCart(String user_name){
		List<DBCart> list = getDBCartList(user_name);
		if(list != null && !list.isEmpty()){
			for(DBCart dBCart:list){
				deleteDBCart(dBCart.getGoodsId(), user_name);
			}
		}
	}

	/**
	 * Sets an absolute quantity on a loaded entry, unlike the overload below, which adds to the
	 * stored quantity.
	 */
	public void updateDBCart(DBCart dbCart,int count){
		dbCart.setGoodsCount(count);
		mDBCartDao.startWritableDatabase(false);
		mDBCartDao.update(dbCart);
		mDBCartDao.closeDatabase();
	}

	/**
	 * Adds count, which may be negative, to the stored quantity. The entry must exist, because
	 * getDBCart's null result is dereferenced.
	 */
	public void updateDBCart(String user_name,long goodsId ,int count){
		DBCart dbCart = getDBCart(goodsId,user_name);
		updateDBCart(dbCart, dbCart.getGoodsCount() + count);
	}
}
