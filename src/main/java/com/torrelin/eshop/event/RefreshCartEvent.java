package com.torrelin.eshop.event;

/**
 * 刷新购物车事件,
 *
 */
public class RefreshCartEvent {
	
}
