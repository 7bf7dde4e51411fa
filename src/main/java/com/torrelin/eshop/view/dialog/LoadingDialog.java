/*
 * Loading dialog centered at 70% of display width without window animation; its image background
 * plays as a frame animation from construction, and setLoadingText replaces the caption.
 */
package com.torrelin.eshop.view.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;

public class LoadingDialog extends BaseCenterDialog{

	private BaseActivity mContext;
	private TextView loadingText;
	public LoadingDialog(BaseActivity context) {
		super(context,R.style.Dialog_center);
		_setContentView(R.layout.dialog_loading,false);
		this.mContext = context;
		loadingText = (TextView) findViewById(R.id.loading_text);
		ImageView image = (ImageView) findViewById(R.id.image);
		// The image background must be an AnimationDrawable, or this cast throws and the dialog is
		// never built.
		AnimationDrawable anim = (AnimationDrawable) image.getBackground();
		anim.start();
	}
	
	public void setLoadingText(String text){
		loadingText.setText(text);
	}
}
