/*
 * Wraps one UpgradeInfo so it can travel as a single event object.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.UpgradeInfo;

public class AppUpgradeEvent {
    public UpgradeInfo upgradeInfo;

    public AppUpgradeEvent(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
