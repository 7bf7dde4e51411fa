/*
 * Describes a product with a base productId, logo, stock and price, plus two lists: fields, where
 * each entry names a property and its possible values, and dictionary, where each entry pairs a
 * key with its own productId, logo, stock and price. The outer class and both nested classes are
 * Parcelable. The outer class writes the two lists with writeList, and the nested classes supply
 * their own CREATOR for reading back.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductFields implements Parcelable {
    /**
     * productId : 1
     * logo :
     * stock : 100
     * finalPrice : 1234
     * fields : [{"field":"颜色","values":["黑色","红色","黄色"]},{"field":"内存","values":["1级","2级"]}]
     * dictionary : [{"key":"黑色-1级","productId":1390,"logo":"","stock":100,"finalPrice":10},{"key":"红色-2级","productId":1391,"logo":"","stock":50,"finalPrice":25}]
     */

    public long productId;
    public String logo;
    public int stock;
    public int finalPrice;
    public List<FieldsEntity> fields;
    public List<DictionaryEntity> dictionary;


    public ProductFields() {

    }

    protected ProductFields(Parcel in) {
        productId = in.readLong();
        logo = in.readString();
        stock = in.readInt();
        finalPrice = in.readInt();

        // readList appends into the list it is given, so a fresh ArrayList is created first. As a
        // result, a fields or dictionary list that was null when written comes back empty rather
        // than null.
        fields = new ArrayList<FieldsEntity>();
        in.readList(fields, FieldsEntity.class.getClassLoader());

        dictionary = new ArrayList<DictionaryEntity>();
        in.readList(dictionary, DictionaryEntity.class.getClassLoader());
    }

    public static final Creator<ProductFields> CREATOR = new Creator<ProductFields>() {
        @Override
        public ProductFields createFromParcel(Parcel in) {
            return new ProductFields(in);
        }

        @Override
        public ProductFields[] newArray(int size) {
            return new ProductFields[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(productId);
        parcel.writeString(logo);
        parcel.writeInt(stock);
        parcel.writeInt(finalPrice);
        // writeList writes the element count and then each element as a class-tagged value, so
        // readList can rebuild FieldsEntity or DictionaryEntity with the loader passed on the read
        // side.
        parcel.writeList(fields);
        parcel.writeList(dictionary);
    }


    public static class FieldsEntity implements Parcelable {
        /**
         * field : 颜色
         * values : ["黑色","红色","黄色"]
         */

        public String field;
        public List<String> values;


        public FieldsEntity() {
        }

        protected FieldsEntity(Parcel in) {
            field = in.readString();
            // createStringArrayList returns null when values was null at write time, unlike the
            // outer lists, which come back empty.
            values = in.createStringArrayList();
        }

        public static final Creator<FieldsEntity> CREATOR = new Creator<FieldsEntity>() {
            @Override
            public FieldsEntity createFromParcel(Parcel in) {
                return new FieldsEntity(in);
            }

            @Override
            public FieldsEntity[] newArray(int size) {
                return new FieldsEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(field);
            parcel.writeStringList(values);
        }
    }

    /**
     * In the sample above, each key is one value from each field joined by a hyphen; nothing in
     * this class builds or checks keys.
     */
    public static class DictionaryEntity implements Parcelable {
        /**
         * key : 黑色-1级
         * productId : 1390
         * logo :
         * stock : 100
         * finalPrice : 10
         */

        public String key;
        public long productId;
        public String logo;
        public int stock;
        public int finalPrice;


        public DictionaryEntity() {
        }

        /**
         * Reads in the order writeToParcel writes: key, productId, logo, stock, finalPrice.
         * productId is a long while stock and price are ints, so each read width must match its
         * write.
         */
        protected DictionaryEntity(Parcel in) {
            key = in.readString();
            productId = in.readLong();
            logo = in.readString();
            stock = in.readInt();
            finalPrice = in.readInt();
        }

        public static final Creator<DictionaryEntity> CREATOR = new Creator<DictionaryEntity>() {
            @Override
            public DictionaryEntity createFromParcel(Parcel in) {
                return new DictionaryEntity(in);
            }

            @Override
            public DictionaryEntity[] newArray(int size) {
                return new DictionaryEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(key);
            parcel.writeLong(productId);
            parcel.writeString(logo);
            parcel.writeInt(stock);
            parcel.writeInt(finalPrice);
        }
    }
}
