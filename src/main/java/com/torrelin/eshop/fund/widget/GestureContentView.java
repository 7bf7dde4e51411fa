package com.torrelin.eshop.fund.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Holds the gesture pad in a square as wide as the frame it is put into.
 */
public class GestureContentView extends ViewGroup
{
	private final GestureDrawline gestureDrawline;

	/**
	 * isVerify: check each gesture against passWord (checkedSuccess or checkedFail) instead of
	 * handing its code to onGestureCodeInput.
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack)
	{
		super(context);
		gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	/** Puts the pad into the frame. */
	public void setParentView(ViewGroup parent)
	{
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int side = MeasureSpec.getSize(widthMeasureSpec);
		gestureDrawline.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		gestureDrawline.layout(0, 0, r - l, r - l);
	}

	/** Clears the drawn gesture after delayTime ms. */
	public void clearDrawlineState(long delayTime)
	{
		gestureDrawline.clearDrawlineState(delayTime);
	}
}
