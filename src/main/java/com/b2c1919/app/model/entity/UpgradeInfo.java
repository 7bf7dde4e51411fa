/*
 * Plain data holder for an upgrade check: whether an update is needed, whether it is forced, its
 * notes, version and download url.
 */
package com.b2c1919.app.model.entity;

public class UpgradeInfo {

    public boolean need;
    public boolean force;
    public String info;
    public String version;
    public String url;

}
