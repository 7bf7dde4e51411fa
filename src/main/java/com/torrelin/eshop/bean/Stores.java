/*
 * One store record holding a name, a code, an address, a distance, coordinates and a time message.
 * Each field has a plain getter and setter.
 */
package com.torrelin.eshop.bean;

public class Stores {
    /**
     * Held as a double here, while BalanceJSonData keeps its distance as a String.
     */
    private double distance;//距离
    private String mcuName;//门店名称
    private String address;//门店地址
    /**
     * Longitude and latitude are primitives and read 0.0 when they are not set.
     */
    private double longitude;
    private double latitude;
    private String mcuCode;//门店Code
    /**
     * This field is the only one left out of toString.
     */
    private String timeMessage;

    public String getTimeMessage() {
        return timeMessage;
    }

    public void setTimeMessage(String timeMessage) {
        this.timeMessage = timeMessage;
    }

    public void setDistance(double distance){
        this.distance = distance;
    }
    public double getDistance(){
        return this.distance;
    }
    public void setMcuName(String mcuName){
        this.mcuName = mcuName;
    }
    public String getMcuName(){
        return this.mcuName;
    }
    public void setAddress(String address){
        this.address = address;
    }
    public String getAddress(){
        return this.address;
    }
    public void setLongitude(double longitude){
        this.longitude = longitude;
    }
    public double getLongitude(){
        return this.longitude;
    }
    public void setLatitude(double latitude){
        this.latitude = latitude;
    }
    public double getLatitude(){
        return this.latitude;
    }
    public void setMcuCode(String mcuCode){
        this.mcuCode = mcuCode;
    }
    public String getMcuCode(){
        return this.mcuCode;
    }

    /**
     * Lists every field except timeMessage, with the strings quoted and the numbers printed as
     * they are.
     */
    @Override
    public String toString() {
        return "Stores{" +
                "distance=" + distance +
                ", mcuName='" + mcuName + '\'' +
                ", address='" + address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", mcuCode='" + mcuCode + '\'' +
                '}';
    }
}
