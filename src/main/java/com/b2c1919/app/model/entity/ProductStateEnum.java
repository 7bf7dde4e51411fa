/*
 * Three sale-state constants, named in lowercase.
 */
package com.b2c1919.app.model.entity;

public enum ProductStateEnum {
    onsell, out, offshelves
}
