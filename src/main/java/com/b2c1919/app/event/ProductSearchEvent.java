/*
 * Has no fields; posting an instance is the whole signal.
 */
package com.b2c1919.app.event;

public class ProductSearchEvent {
}
