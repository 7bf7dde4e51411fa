/*
 * Persisted shopping-cart entry for table db_cart, one row per user name and goods id, holding a
 * quantity and the time it was added as text. The dBGoods field carries a one2one relation
 * annotation keyed on goods_id, linking the entry to its goods record. DBManipulater fills dBGoods
 * before inserting an entry and reads it back from loaded entries. Equality and hashing compare
 * the content fields and ignore the _id key.
 */
package com.torrelin.eshop.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Relations;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 购物车商品
 *
 */
@Table(name = "db_cart")
public class DBCart implements Serializable {

    private static final long serialVersionUID = 4902163371082643154L;

    /**
     * Local primary key. It is left out of equals and hashCode, so a loaded row and an unsaved
     * copy with the same content compare equal.
     */
    @Id
    @Column(name = "_id")
    public int _id;

    /**
     * 用户
     */
    @Column(name = "user_name")
    public String userName;

    /**
     * 商品id
     */
    @Column(name = "goods_id", type = "long")
    public long goodsId;

    /**
     * 商品数量
     */
    @Column(name = "goods_count", type = "integer")
    public int goodsCount;

    /**
     * 商品
     */
    @Relations(type = "one2one",
            name = "dBGoods",
            action = "query_insert",
            foreignKey = "goods_id")
    public DBGoods dBGoods;

    /**
     * 添加的时间
     */
    @Column(name = "goods_add_time")
    public String goodsAddTime;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public DBGoods getdBGoods() {
        return dBGoods;
    }

    public void setdBGoods(DBGoods dBGoods) {
        this.dBGoods = dBGoods;
    }

    public String getGoodsAddTime() {
        return goodsAddTime;
    }

    public void setGoodsAddTime(String goodsAddTime) {
        this.goodsAddTime = goodsAddTime;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Compares userName, goodsId, goodsCount, dBGoods and goodsAddTime, treating two nulls as
     * equal for each object field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DBCart dbCart = (DBCart) o;

        if (goodsId != dbCart.goodsId) return false;
        if (goodsCount != dbCart.goodsCount) return false;
        if (userName != null ? !userName.equals(dbCart.userName) : dbCart.userName != null) return false;
        // DBGoods defines no equals of its own, so this matches only when both entries hold the
        // same DBGoods instance or both hold null.
        if (dBGoods != null ? !dBGoods.equals(dbCart.dBGoods) : dbCart.dBGoods != null) return false;
        return goodsAddTime != null ? goodsAddTime.equals(dbCart.goodsAddTime) : dbCart.goodsAddTime == null;

    }

    @Override
    public int hashCode() {
        int result = userName != null ? userName.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XOR of its two halves; for goodsId 5 the high half
        // is 0, so this adds 5.
        result = 31 * result + (int) (goodsId ^ (goodsId >>> 32));
        result = 31 * result + goodsCount;
        result = 31 * result + (dBGoods != null ? dBGoods.hashCode() : 0);
        result = 31 * result + (goodsAddTime != null ? goodsAddTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DBCart{" +
                "_id=" + _id +
                ", userName='" + userName + '\'' +
                ", goodsId=" + goodsId +
                ", goodsCount=" + goodsCount +
                ", dBGoods=" + dBGoods +
                ", goodsAddTime='" + goodsAddTime + '\'' +
                '}';
    }
}
