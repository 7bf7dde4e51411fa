/*
 * Holds just one picture path string, with no parcelling or logic.
 */
package com.b2c1919.app.model.entity;

public class PictureInfo {

    /**
     * 图片地址
     */
    public String path;
}
