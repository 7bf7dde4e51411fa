package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A delivery address. The shop's addresses use name and the province, city and district ids with
 * their texts; the quick-delivery addresses use consigneeName, the city, the map point (lat, lon)
 * and destination (the place picked on the map). Both use mobile and detailAddress. An id of 0 is
 * an address not yet saved on the server.
 */
public class AddressInfo implements Parcelable {
    public long id;
    public String name;
    public String consigneeName;
    public String mobile;
    public long province;
    public String provinceText = "";
    public long cityId;
    public String cityText = "";
    public String cityName;
    public long district;
    public String districtText = "";
    public String detailAddress;
    public String destination;
    public double lat;
    public double lon;
    public boolean isDefault;
    /**
     * Set by the server: whether the address lies inside the delivery area.
     */
    public boolean isShow;
    /**
     * Set by the server: whether choosing this address must reload the depots for its point.
     */
    public boolean isRefresh;

    public AddressInfo() {
    }

    /**
     * Body of the shop address save: the id is sent only for an address the server already has.
     */
    public String toJson() {
        Map<String, Object> map = new HashMap<>();
        if (id > 0) map.put("id", id);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("province", province);
        map.put("provinceText", provinceText);
        map.put("cityId", cityId);
        map.put("cityText", cityText);
        map.put("district", district);
        map.put("districtText", districtText);
        map.put("detailAddress", detailAddress);
        map.put("isDefault", isDefault);
        return new Gson().toJson(map);
    }

    /**
     * Body of the quick-delivery address save: adds when the id is 0, updates otherwise.
     */
    public String toDrinkJson() {
        Map<String, Object> map = drinkMap();
        if (id > 0) map.put("id", id);
        return new Gson().toJson(map);
    }

    /**
     * Same fields as toDrinkJson, never with an id, so the server always adds a new address.
     */
    public String toAddDrinkMallJson() {
        return new Gson().toJson(drinkMap());
    }

    /**
     * Same fields as toDrinkJson, always with the id of the address to change.
     */
    public String toUpdateDrinkMallJson() {
        Map<String, Object> map = drinkMap();
        map.put("id", id);
        return new Gson().toJson(map);
    }

    private Map<String, Object> drinkMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("consigneeName", consigneeName);
        map.put("mobile", mobile);
        map.put("cityId", cityId);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("destination", destination);
        map.put("detailAddress", detailAddress);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.consigneeName);
        dest.writeString(this.mobile);
        dest.writeLong(this.province);
        dest.writeString(this.provinceText);
        dest.writeLong(this.cityId);
        dest.writeString(this.cityText);
        dest.writeString(this.cityName);
        dest.writeLong(this.district);
        dest.writeString(this.districtText);
        dest.writeString(this.detailAddress);
        dest.writeString(this.destination);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRefresh ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AddressInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.consigneeName = in.readString();
        this.mobile = in.readString();
        this.province = in.readLong();
        this.provinceText = in.readString();
        this.cityId = in.readLong();
        this.cityText = in.readString();
        this.cityName = in.readString();
        this.district = in.readLong();
        this.districtText = in.readString();
        this.detailAddress = in.readString();
        this.destination = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.isDefault = in.readByte() != 0;
        this.isShow = in.readByte() != 0;
        this.isRefresh = in.readByte() != 0;
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
