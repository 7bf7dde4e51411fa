package com.b2c1919.app.event;

/**
 * 用户账户相关事件
 */
public class UserEvent {
}
