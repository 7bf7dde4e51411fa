/*
 * Goods record for table db_goods, keyed locally by _id and found in queries by the goods_id
 * column held in id. marketPrice, goodsCount, stockQuantity and isFavorited carry no Column
 * annotation, unlike the other data fields. DBManipulater uses goodsCount to carry a quantity: the
 * amount to add when building a cart entry, and the cart's quantity when listing cart goods.
 */
package com.torrelin.eshop.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 商品数据库
 *
 *
 */
@Table(name = "db_goods")
public class DBGoods implements Serializable {

    private static final long serialVersionUID = 2035610719508277784L;
    /**
     * Local row key, separate from id. DBManipulater's queries select goods by goods_id rather
     * than by this key.
     */
    @Id
    @Column(name = "_id")
    public int _id;

    /**
     * 商品id
     */
    @Column(name = "goods_id", type = "long")
    public long id;

    @Column(name = "goods_sn")
    public String sn;
    /**
     * 名称
     */
    @Column(name = "goods_name")
    public String name;

    /**
     * 图片url
     */
    @Column(name = "goods_img_url")
    public String image;

    /**
     * 价格
     */
    @Column(name = "goods_price", type = "double")
    public double price;

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * No Column annotation. The full constructor sets it, but DBManipulater.updateOldGoods does
     * not copy it onto the stored record.
     */
    private double marketPrice;
    /**
     * 商品url
     */
    @Column(name = "goods_url_path")
    private String goodsUrlPath;

    /**
     * 添加的时间
     */
    @Column(name = "goods_add_time")
    public String goodsAddTime;

    /**
     * 商品数量
     */
    private int goodsCount;

    public Long getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(Long stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * Boxed, so it stays null until set. Neither constructor assigns it, and toString leaves it
     * out.
     */
    private Long stockQuantity;

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    /**
     * No Column annotation and no constructor assigns it, so new objects start with false.
     */
    private boolean isFavorited;

    public DBGoods() {
        super();
    }

    /**
     * Fills every field except _id, stockQuantity and isFavorited. goodsCount is the quantity that
     * DBManipulater.insertDBCart copies into the cart entry.
     */
    public DBGoods(long id, String sn, String name, String image, double price, String goodsUrlPath, String goodsAddTime, double marketPrice, int goodsCount) {
        this.id = id;
        this.sn = sn;
        this.name = name;
        this.image = image;
        this.price = price;
        this.goodsUrlPath = goodsUrlPath;
        this.goodsAddTime = goodsAddTime;
        this.marketPrice = marketPrice;
        this.goodsCount = goodsCount;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * The goods-named accessors read and write the short fields id, name, image and price.
     */
    public long getGoodsId() {
        return id;
    }

    public void setGoodsId(long goodsId) {
        this.id = goodsId;
    }

    public String getGoodsName() {
        return name;
    }

    public void setGoodsName(String goodsName) {
        this.name = goodsName;
    }

    public String getGoodsImgUrl() {
        return image;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.image = goodsImgUrl;
    }

    public double getGoodsPrice() {
        return price;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.price = goodsPrice;
    }

    public String getGoodsAddTime() {
        return goodsAddTime;
    }

    public void setGoodsAddTime(String goodsAddTime) {
        this.goodsAddTime = goodsAddTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Not a stock level: getCartDBGoods overwrites it with the cart entry's quantity before
     * returning the goods.
     */
    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsUrlPath() {
        return goodsUrlPath;
    }

    public void setGoodsUrlPath(String goodsUrlPath) {
        this.goodsUrlPath = goodsUrlPath;
    }

    @Override
    public String toString() {
        return "DBGoods{" +
                "_id=" + _id +
                ", id=" + id +
                ", sn='" + sn + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                ", goodsUrlPath='" + goodsUrlPath + '\'' +
                ", goodsAddTime='" + goodsAddTime + '\'' +
                ", marketPrice=" + marketPrice +
                ", goodsCount=" + goodsCount +
                ", isFavorited=" + isFavorited +
                '}';
    }
}
