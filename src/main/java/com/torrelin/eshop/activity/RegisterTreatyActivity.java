/*
 * Shows the agreement layout without a title bar; the back view only finishes the activity, which
 * returns to the screen that started it.
 */
package com.torrelin.eshop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrelin.eshop.R;

/**
 * The user agreement, from the login and registration screens.
 */
public class RegisterTreatyActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_treaty);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
