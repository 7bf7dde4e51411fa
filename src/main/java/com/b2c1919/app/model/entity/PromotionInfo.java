/*
 * Holds one promotion's description, type and link, and carries it through a Parcel. The
 * constructor reads the three values in the order writeToParcel writes them.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionInfo implements Parcelable {
    //促销描述
    public String promotionDesc;
    //促销类型
    public PromotionTypeEnum promotionLabel;
    //促销链接
    public String targetUri;

    public PromotionInfo() {
    }

    protected PromotionInfo(Parcel in) {
        promotionDesc = in.readString();
        int tmpPromotionLabel = in.readInt();
        // -1 marks a null type; any other value indexes PromotionTypeEnum.values(), so the
        // constant order must be the same for the writer and the reader.
        promotionLabel = tmpPromotionLabel == -1 ? null : PromotionTypeEnum.values()[tmpPromotionLabel];
        targetUri = in.readString();
    }

    public static final Creator<PromotionInfo> CREATOR = new Creator<PromotionInfo>() {
        @Override
        public PromotionInfo createFromParcel(Parcel in) {
            return new PromotionInfo(in);
        }

        @Override
        public PromotionInfo[] newArray(int size) {
            return new PromotionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promotionDesc);
        // A null type is written as -1, so it is not confused with ordinal 0 (redemption).
        dest.writeInt(promotionLabel == null ? -1 : promotionLabel.ordinal());
        dest.writeString(targetUri);
    }
}
