/*
 * Plain cart payload pairing an arrival-time text with the drink products it lists.
 */
package com.b2c1919.app.model.entity;

import java.util.List;

public class DrinkCartInfo {
    public String arrivedTimeText;
    public List<DrinkProductInfo> products;
}
