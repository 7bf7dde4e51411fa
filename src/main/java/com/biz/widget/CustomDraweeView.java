package com.biz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The library's drawee view: sets the hierarchy from resource ids, and knows the size the image
 * is laid out at, so image URLs can ask the server for that size.
 */
public class CustomDraweeView extends SimpleDraweeView {
	private int width;
	private int height;

	public CustomDraweeView(Context context) {
		super(context);
	}

	public CustomDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPlaceholderId(int resId) {
		setPlaceholderImage(drawableOf(resId));
	}

	public void setPlaceholderScaleType(ScalingUtils.ScaleType scaleType) {
		setPlaceholderImageScaleType(scaleType);
	}

	public void setFailureImageId(int resId) {
		setFailureImage(drawableOf(resId));
	}

	public void setPressedStateOverlayId(int resId) {
		setPressedStateOverlay(drawableOf(resId));
	}

	public void setOverlay(Drawable drawable) {
		setOverlayImage(drawable);
	}

	public void setRoundedCornerRadius(int radius) {
		setCornerRadius(radius);
	}

	/**
	 * The size the image is shown at, before the view is laid out.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The width given by setSize, else a fixed width of the layout params, else the laid-out width.
	 */
	public int getLayoutWidth() {
		if (width > 0) {
			return width;
		}
		ViewGroup.LayoutParams params = getLayoutParams();
		return params != null && params.width > 0 ? params.width : getWidth();
	}

	public int getLayoutHeight() {
		if (height > 0) {
			return height;
		}
		ViewGroup.LayoutParams params = getLayoutParams();
		return params != null && params.height > 0 ? params.height : getHeight();
	}
}
