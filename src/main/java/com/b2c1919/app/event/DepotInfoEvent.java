package com.b2c1919.app.event;

/**
 * 仓库信息更新事件
 */
public class DepotInfoEvent {
}
