package com.torrelin.eshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrelin.eshop.R;

/**
 * The page shown on the first start of a new version (extra versionCodeApp). Its start button
 * notes the version as seen, so WelcomeActivity goes straight on next time, and opens the main
 * screen.
 */
public class SplashActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		final int versionCodeApp = getIntent().getIntExtra("versionCodeApp", 0);
		findViewById(R.id.splash_start).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getSharedPreferences("sharedpre_app_info", Context.MODE_PRIVATE).edit()
						.putInt("VersionCode_SharedPre", versionCodeApp).commit();
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
