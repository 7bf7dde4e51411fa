/*
 * Immutable holder for a JSON string of share data, passed in at construction.
 */
package com.torrelin.eshop.event;

/**
 * 分享类的事件,
 *
 */

public class ShareEvent {
	
	private String shareJson;
	
	public ShareEvent(String shareJson){
		this.shareJson = shareJson;
	}

	public String getShareJson() {
		return shareJson;
	}
}
