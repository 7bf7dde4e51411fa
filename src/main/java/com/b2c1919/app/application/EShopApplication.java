package com.b2c1919.app.application;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.b2c1919.app.model.db.DatabaseLoader;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The program's application: shows the messages the request layer hands it and tells the
 * screens which process they run in.
 */
public class EShopApplication extends PushApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        DatabaseLoader.init(this);
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
