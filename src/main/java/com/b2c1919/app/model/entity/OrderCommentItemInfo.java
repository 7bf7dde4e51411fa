/*
 * A review draft for one ordered product that extends the order line item with a score, pictures
 * and text. It can be copied from an existing OrderProductItemInfo, turned into a request map by
 * toJson, and parceled after the superclass fields.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.util.Maps;

import java.util.List;
import java.util.Map;

import unnamed.ProductCommentPresenter;

public class OrderCommentItemInfo extends OrderProductItemInfo implements Parcelable {
    /**
     * Starts at 5, so a new draft keeps that score unless it is changed.
     */
    public int productScore = 5; // 评价分数
    public List<String> pictures;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderCommentItemInfo() {

    }

    /**
     * Copies the identifying and display fields from the order item; finalPrice is taken through
     * getFinalPrice rather than read straight from a field.
     */
    public OrderCommentItemInfo(OrderProductItemInfo item) {
        this.id = item.id;
        this.logo = item.logo;
        this.name = item.name;
        this.finalPrice = item.getFinalPrice();
        this.quantity = item.quantity;
        this.productId = item.productId;
        this.type = item.type;
        this.centerId = item.centerId;
    }

    /**
     * Builds the request map for one review. productScore is passed through
     * ProductCommentPresenter.toScore rather than sent raw.
     */
    public Map<String, Object> toJson() {
        // Only productId and the three review fields go into the map, so copied display fields
        // such as name and logo are not sent.
        Map<String, Object> map = Maps.newHashMap();
        map.put("productId", productId);
        map.put("productScore", ProductCommentPresenter.toScore(productScore));
        map.put("pictures", pictures);
        map.put("content", content);
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, then score, pictures and content; the Parcel constructor
        // reads in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.productScore);
        dest.writeStringList(this.pictures);
        dest.writeString(this.content);
    }

    protected OrderCommentItemInfo(Parcel in) {
        super(in);
        this.productScore = in.readInt();
        this.pictures = in.createStringArrayList();
        this.content = in.readString();
    }

    public static final Creator<OrderCommentItemInfo> CREATOR = new Creator<OrderCommentItemInfo>() {
        @Override
        public OrderCommentItemInfo createFromParcel(Parcel source) {
            return new OrderCommentItemInfo(source);
        }

        @Override
        public OrderCommentItemInfo[] newArray(int size) {
            return new OrderCommentItemInfo[size];
        }
    };
}
