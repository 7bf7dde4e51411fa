/*
 * Stands in for the MyWebview that the app's copy of handmark pull-to-refresh carried and the
 * served library (com.github.chrisbanes.pulltorefresh:library:2.1.1) lacks: the WebView that
 * PullToRefreshWebView holds, telling a listener when it scrolls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebview extends WebView
{
	public interface ScrollInterface
	{
		void onSChanged(int l, int t, int oldl, int oldt);
	}

	private ScrollInterface scrollInterface;

	public MyWebview(Context context)
	{
		super(context);
	}

	public MyWebview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface)
	{
		this.scrollInterface = scrollInterface;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollInterface != null)
		{
			scrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}
}
