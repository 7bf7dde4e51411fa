package com.b2c1919.app.event;

/**
 * 抽屉收回事件
 */
public class DrawerCloseEvent {
}
