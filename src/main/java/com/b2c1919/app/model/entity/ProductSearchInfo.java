/*
 * Describes one filter group, with its label, field, display switches and filter items, and
 * carries it through a Parcel. writeToParcel and the protected constructor handle the same six
 * values in the same order. Booleans travel as single bytes, and filterItems go through
 * ProductFilterInfo.CREATOR.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductSearchInfo implements Parcelable {

    //类别
    public String label;
    public String field;
    public boolean showImage;
    public boolean hasMore;
    public boolean usePrefix;

    public List<ProductFilterInfo> filterItems;

    public ProductSearchInfo() {
    }

    protected ProductSearchInfo(Parcel in) {
        label = in.readString();
        field = in.readString();
        showImage = in.readByte() != 0;
        hasMore = in.readByte() != 0;
        usePrefix = in.readByte() != 0;
        // A null filterItems list written by writeTypedList reads back as null, not as an empty
        // list.
        filterItems = in.createTypedArrayList(ProductFilterInfo.CREATOR);
    }

    public static final Creator<ProductSearchInfo> CREATOR = new Creator<ProductSearchInfo>() {
        @Override
        public ProductSearchInfo createFromParcel(Parcel in) {
            return new ProductSearchInfo(in);
        }

        @Override
        public ProductSearchInfo[] newArray(int size) {
            return new ProductSearchInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(field);
        // Writes 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (showImage ? 1 : 0));
        dest.writeByte((byte) (hasMore ? 1 : 0));
        dest.writeByte((byte) (usePrefix ? 1 : 0));
        dest.writeTypedList(filterItems);
    }
}
