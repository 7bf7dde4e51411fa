/*
 * Carries two flags, refresh and reload, which the constructor sets through the setters. Reload
 * defaults to false, but the constructor always overwrites it.
 */
package com.torrelin.eshop.event;

public class OperationEvent {

	private boolean isRefresh;
	private boolean isReLoad = false;
	
	public OperationEvent(boolean isRefresh, boolean isReLoad){
		setRefresh(isRefresh);
		setReLoad(isReLoad);
	}
	
	public boolean isReLoad() {
		return isReLoad;
	}
	public void setReLoad(boolean reLoad) {
		isReLoad = reLoad;
	}
	public boolean isRefresh() {
		return isRefresh;
	}
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	
	
	
}
