/*
 * Wraps one SecKillTabInfo as the payload of this event.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.SecKillTabInfo;

public class SecKillTimeEndEvent {
    public SecKillTabInfo tabInfo;

    public SecKillTimeEndEvent(SecKillTabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }
}
