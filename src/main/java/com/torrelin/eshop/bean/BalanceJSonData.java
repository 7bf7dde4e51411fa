/*
 * Plain holder for an order's delivery details: province, city, district, address and distance;
 * store code; order id; ids and quantities as strings; a redirect URL and a receiver key. It has
 * only getters, setters and a toString. Distance and the location parts are kept as text and are
 * not parsed or checked here.
 */
package com.torrelin.eshop.bean;

public class BalanceJSonData {
    private String distance;//距离
    private String city;
    private boolean isnowdelivery;//是否是立即送 true:立即送
    private String strQuantitys;
    private String address;//收获详细地址
    private String strIds;
    /**
     * Held as a long, unlike the string fields, and reads 0 until it is set.
     */
    private long orderId;// 订单号
    private String storeCode;//门店code
    private String redirectUrl;
    private String receiverKey;
    private String province;//省份
    private String district;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getReceiverKey() {
        return receiverKey;
    }

    public void setReceiverKey(String receiverKey) {
        this.receiverKey = receiverKey;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The getter keeps the field's own name rather than the usual isIsnowdelivery form. It returns
     * false until it is set.
     */
    public boolean isnowdelivery() {
        return isnowdelivery;
    }

    public void setIsnowdelivery(boolean isnowdelivery) {
        this.isnowdelivery = isnowdelivery;
    }

    public String getStrQuantitys() {
        return strQuantitys;
    }

    public void setStrQuantitys(String strQuantitys) {
        this.strQuantitys = strQuantitys;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStrIds() {
        return strIds;
    }

    public void setStrIds(String strIds) {
        this.strIds = strIds;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The output leaves out distance, city and receiverKey, so those values do not show in logs
     * built from it.
     */
    @Override
    public String toString() {
        return "BalanceJSonData{" +
                "isnowdelivery=" + isnowdelivery +
                ", strQuantitys='" + strQuantitys + '\'' +
                ", address='" + address + '\'' +
                ", strIds='" + strIds + '\'' +
                ", orderId=" + orderId +
                ", storeCode='" + storeCode + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", province='" + province + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
