/*
 * Bundles a depot id, a list of DrinkProductInfo and an optional objTag string. The two-argument
 * constructor leaves objTag null, so readers must allow for an event without a tag.
 */
package com.b2c1919.app.event;

import com.b2c1919.app.model.entity.DrinkProductInfo;

import java.util.List;

/**
 * 酒购物车变化
 */
public class DrinkCartChangeEvent {

    public long depotId;
    public List<DrinkProductInfo> productIds;
    public String objTag;

    public DrinkCartChangeEvent(long depotId, List<DrinkProductInfo> productIds) {
        this.depotId = depotId;
        this.productIds = productIds;
    }

    public DrinkCartChangeEvent(long depotId, List<DrinkProductInfo> productIds, String objTag) {
        this.depotId = depotId;
        this.productIds = productIds;
        this.objTag = objTag;
    }
}
