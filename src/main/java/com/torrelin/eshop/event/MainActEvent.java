/*
 * Holds a tab index, starting at 0 and set by the constructor, for the home screen.
 */
package com.torrelin.eshop.event;

/**
 * 首页
 * 
 *
 */
public class MainActEvent {

	private int showTab = 0;
	
	public MainActEvent(int showTab){
		this.showTab = showTab;
	}

	public int getShowTab() {
		return showTab;
	}

	public void setShowTab(int showTab) {
		this.showTab = showTab;
	}
}
