package com.b2c1919.app.model.entity;

/**
 * Heads one group of the cart: a depot (isDepot, with its delivery time), an area the products
 * ship from (title is the province) or the off-sale products (isOff). Groups are map keys, so two
 * headers are equal when kind and title agree; isSelected is the group's check box and plays no
 * part.
 */
public class CartHeaderInfo {
    public String title;
    public int time;
    public boolean isDepot;
    public boolean isOff;
    public boolean isSelected;

    public CartHeaderInfo(String title) {
        this.title = title;
    }

    public CartHeaderInfo(String depotName, int depotDeliveries) {
        this.title = depotName;
        this.time = depotDeliveries;
        this.isDepot = true;
    }

    public CartHeaderInfo(boolean isOff) {
        this.isOff = isOff;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartHeaderInfo)) return false;
        CartHeaderInfo that = (CartHeaderInfo) o;
        return isDepot == that.isDepot && isOff == that.isOff
                && (title == null ? that.title == null : title.equals(that.title));
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (isDepot ? 1 : 0);
        result = 31 * result + (isOff ? 1 : 0);
        return result;
    }
}
