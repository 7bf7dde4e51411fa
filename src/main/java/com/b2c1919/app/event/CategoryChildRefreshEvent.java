/*
 * Has no fields; its type alone is the whole message.
 */
package com.b2c1919.app.event;

public class CategoryChildRefreshEvent {
}
