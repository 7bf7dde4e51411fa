package com.b2c1919.app.application;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.DatabaseLoader;
import com.b2c1919.app.ui.map.LocationHelper;
import com.baidu.location.BDLocation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.torrelin.eshop.log.Configuration;

import java.io.IOException;
import java.io.InputStream;

import rx.schedulers.Schedulers;

/**
 * The program's application: shows the messages the request layer hands it and tells the
 * screens which process they run in. It loads the old version's settings (assets/config.properties).
 */
public class EShopApplication extends PushApplication {
    private LocationHelper locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        DatabaseLoader.init(this);
        try (InputStream config = getAssets().open("config.properties")) {
            Configuration.config(config);
        } catch (IOException e) {
            Configuration.config(null);
        }
    }

    /**
     * The app-wide location, started on first use: each fix is decoded to a city
     * (UserModel.decodeLocation caches it and posts a LocationEvent), then the client stops until
     * restartLocation asks again.
     */
    public LocationHelper getLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationHelper(this, this::onReceiveLocation);
        }
        return locationClient;
    }

    private void onReceiveLocation(BDLocation location) {
        locationClient.stop();
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            UserModel.decodeLocation(location.getLatitude(), location.getLongitude(), location.getAddrStr(),
                    location.getCity()).subscribeOn(Schedulers.io()).subscribe(r -> {
            }, e -> {
            });
        }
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
