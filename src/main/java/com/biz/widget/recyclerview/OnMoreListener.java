package com.biz.widget.recyclerview;

/**
 * Asked for the next page when the list is scrolled near its end.
 */
public interface OnMoreListener {
	void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
