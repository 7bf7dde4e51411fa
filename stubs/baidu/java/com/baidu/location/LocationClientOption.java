// Stands in for the Baidu location SDK's LocationClientOption (a working replacement): what a
// LocationClient is to report. Address, description, POI list and scan span change the fixes;
// the stand-in always reports bd09ll, so the other options are only kept.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;
    int timeOut;
    boolean cacheDisabled;
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    LocationMode locationMode;
    int scanSpan;

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * "all" asks for the address, as setIsNeedAddress(true) does.
     */
    public void setAddrType(String addrType) {
        this.needAddress = "all".equals(addrType);
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * Milliseconds between fixes; under 1000 means one fix for each start or request.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
