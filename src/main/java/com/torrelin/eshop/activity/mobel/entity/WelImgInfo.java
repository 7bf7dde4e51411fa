/*
 * Carries a version number and an image path; version is a boxed Long that stays null until set,
 * so unboxing it while unset throws.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * 欢迎界面版本信息
 */
public class WelImgInfo {
    private Long version;
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
