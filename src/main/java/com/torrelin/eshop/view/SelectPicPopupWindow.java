package com.torrelin.eshop.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torrelin.eshop.R;

/**
 * The head picture choice at the bottom of the screen: take a photo or pick one (both told to the
 * given listener), or cancel.
 */
public class SelectPicPopupWindow extends PopupWindow
{
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick)
	{
		super(LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = getContentView();
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel_pic).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
