/*
 * Shows the activity_splash layout with no title bar; the feature is requested before
 * setContentView because Android rejects feature requests once content is set.
 */
package com.torrelin.eshop.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torrelin.eshop.R;

public class MenuActivity extends Activity {
    MenuActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        setContentView(R.layout.activity_splash);

    }
}
