package com.b2c1919.app.dao;

/**
 * Entity mapped to table "AVG_BEAN" (in the form greenDAO 2's generator gives).
 * A splash advertisement: the image, how long it shows (stopTime, in milliseconds) and the time
 * span (startTime to endTime, in milliseconds) in which it may show.
 */
public class AvgBean {

    private Long id;
    private String imgUrl;
    private Long stopTime;
    private Long startTime;
    private Long endTime;

    public AvgBean() {
    }

    public AvgBean(Long id) {
        this.id = id;
    }

    public AvgBean(Long id, String imgUrl, Long stopTime, Long startTime, Long endTime) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.stopTime = stopTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getStopTime() {
        return stopTime;
    }

    public void setStopTime(Long stopTime) {
        this.stopTime = stopTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
