// Stands in for the Baidu location SDK's BDLocation (a working replacement): one location fix,
// with the address LocationClient found for it.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BDLocation implements Parcelable {
    /**
     * The Baidu SDK declares TypeNetWorkLocation public like this constant; in this stub it is
     * package-private, so code outside com.baidu.location cannot name it.
     */
    public static final int TypeGpsLocation = 61;
    /**
     * A fix from the network, the kind LocationClient reports unless its setting says otherwise.
     */
    static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    float radius;
    int locType;
    String province;
    String city;
    String district;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeInt(locType);
        out.writeString(province);
        out.writeString(city);
        out.writeString(district);
        out.writeString(addrStr);
        out.writeString(locationDescribe);
        List<String> names = null;
        if (poiList != null) {
            names = new ArrayList<>();
            for (Poi poi : poiList) {
                names.add(poi.getName());
            }
        }
        out.writeStringList(names);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.radius = in.readFloat();
            location.locType = in.readInt();
            location.province = in.readString();
            location.city = in.readString();
            location.district = in.readString();
            location.addrStr = in.readString();
            location.locationDescribe = in.readString();
            List<String> names = in.createStringArrayList();
            if (names != null) {
                location.poiList = new ArrayList<>();
                for (String name : names) {
                    location.poiList.add(new Poi(name));
                }
            }
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
