/*
 * Plain holder of a bucket's name and type strings, with no behavior.
 */
package com.b2c1919.app.model.entity;

public class OssBucketInfo {
    public String name;
    public String type;
}
