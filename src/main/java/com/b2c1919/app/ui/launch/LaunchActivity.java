/*
 * Runs the startup screen. When the "isFirst" flag in "Config_file" is missing or true, it shows
 * three asset guide pages, and tapping the last one enters the app and clears the flag. Otherwise
 * it shows a splash image and, unless MainActivity is already in the activity stack, waits for an
 * ad from StartupPresenter. Navigation runs through Runnables posted on the image views
 * (proceedTask, enterAppTask). onStop removes them and finishes the activity, so this screen never
 * comes back after being stopped.
 */
package com.b2c1919.app.ui.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.b2c1919.app.dao.AvgBean;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.home.drink.DrinkActivity;
import com.b2c1919.app.ui.home.drink.UseDirectionActivity;
import com.b2c1919.app.util.ActivityStackManager;
import com.b2c1919.app.util.LoadImageUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.util.Lists;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

import rx.functions.Action1;
import unnamed.StartupPresenter;
import unnamed.RxPermission;

public class LaunchActivity extends Activity {


    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static final String FIRST_LAUNCH_KEY = "isFirst";

    /**
     * The same five permissions that requestRuntimePermissions asks for.
     */
    private static String[] REQUIRED_PERMISSIONS = new String[]{Manifest
            .permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};


    static {
        // Lets AppCompat load vector drawables from resources for this process, set once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set once an ad is displayed; enterAppTask checks it so the timed fallback does not cut an ad
     * short.
     */
    private boolean adShown = false;
    private boolean isFirstLaunch;
    private StartupPresenter splashPresenter;
    private ConvenientBanner guideBanner;
    private CustomDraweeView splashImage;
    private CustomDraweeView adImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashPresenter = new StartupPresenter(null);
        setContentView(R.layout.activity_launch_layout);
        guideBanner = (ConvenientBanner) findViewById(R.id.viewpager);
        splashImage = (CustomDraweeView) findViewById(R.id.icon);
        adImage = (CustomDraweeView) findViewById(R.id.icon_ads);
        requestRuntimePermissions();
        // A missing key reads as true, so a fresh install shows the guide pages.
        isFirstLaunch = SharedPreferencesUtil
                .getBoolean(this, "Config_file", FIRST_LAUNCH_KEY, true);
        splashPresenter.initialize();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashPresenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Only this request code can trigger the warning toast, but entering the app is posted for
        // any request code and whatever the outcome.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allGranted = allPermissionsGranted(grantResults);
            if (!allGranted) {
                ToastUtils.showLong(getActivity(), getString(R.string.text_error_permission));
            }
        }
        splashImage.post(proceedTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Decided on each start from the flag read in onCreate.
        if (isFirstLaunch) {
            showGuidePages();
        } else {
            showSplashAd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending navigation tasks are removed before finish() so none fires once the screen is
        // gone.
        splashPresenter.onDestroy();
        splashImage.removeCallbacks(proceedTask);
        adImage.removeCallbacks(proceedTask);
        adImage.removeCallbacks(enterAppTask);

        finish();
    }

    private void showSplashAd() {
        guideBanner.setVisibility(View.GONE);
        LoadImageUtil
                .Builder()
                .loadAssets("splash_bg.jpg")
                .build()
                .displayImage(splashImage);
        // If MainActivity is already in the stack, the app is entered after 1 second with no ad.
        // Otherwise the 2.5-second fallback is armed and an ad is requested; if no ad arrives in
        // time, the fallback enters the app.
        if (ActivityStackManager.isContain(MainActivity.class.getName())) {
            adImage.postDelayed(proceedTask, 1000);
        } else {
            adImage.postDelayed(enterAppTask, 2500);
            splashPresenter.subscribeAvg(this, new Action1<AvgBean>() {
                @Override
                public void call(AvgBean avgBean) {
                    showAd(avgBean);
                }
            });
        }

    }


    // enters the app unless an ad has been shown meanwhile
    private Runnable enterAppTask = new Runnable() {
        @Override
        public void run() {
            proceedIfNoAd();
        }
    };

    private void showAd(AvgBean avg) {
        LoadImageUtil
                .Builder()
                .load(avg.getImgUrl())
                .defaultBack()
                .build()
                .displayImage(splashImage);
        // Cancels the 2.5-second fallback so that the ad's own stop time decides when the app is
        // entered.
        adImage.removeCallbacks(enterAppTask);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleViewClick(v);
            }
        });
        adShown = true;
        // A negative stop time is clamped to 0, so a stop time of -5 enters the app on the next
        // pass of the view's message queue.
        adImage.postDelayed(proceedTask, avg.getStopTime() >= 0 ? avg.getStopTime() : 0);
    }


    private static void handleViewClick(View v) {
    }

    /**
     * Enters the app with no check; used for the MainActivity shortcut, after an ad, and after the
     * permission result.
     */
    Runnable proceedTask = new Runnable() {
        @Override
        public void run() {
            enterApp();
        }
    };

    private void proceedIfNoAd() {
        if (!adShown)
            enterApp();
    }

    private void enterApp() {
        // A missing "isFirstDrink" key reads as true and opens UseDirectionActivity first. Either
        // way this activity finishes.
        boolean b = SharedPreferencesUtil.getBoolean(this, "Config_file", "isFirstDrink", true);
        if (b) {
            UseDirectionActivity.start(this);
        } else {
            DrinkActivity.start(this);
        }
        finish();
    }


    private Activity getActivity() {
        return this;
    }


    private void showGuidePages() {
        guideBanner.setVisibility(View.VISIBLE);
        // Three asset images with dots and no looping, so the last page is an end point.
        guideBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ImageHolderView();
            }
        }, Lists.newArrayList("guide_1.jpg", "guide_2.jpg", "guide_3.jpg")).setPointViewVisible(true).setCanLoop(false);
    }


    public class ImageHolderView implements Holder<String> {

        /**
         * Set by createView, which the banner calls before UpdateUI fills it.
         */
        CustomDraweeView imageView;

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            LoadImageUtil
                    .Builder()
                    .loadAssets(data)
                    .build()
                    .displayImage(imageView);
            // Position 2 is the third and last guide page; only it gets a tap handler. The handler
            // enters the app and stores "isFirst" as false, so later launches go to the splash
            // path.
            if (position == 2) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                        SharedPreferencesUtil.setBoolean(v.getContext(), "Config_file", FIRST_LAUNCH_KEY, false);
                    }
                });
            }
        }

        @Override
        public View createView(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            imageView = new CustomDraweeView(context);
            // Each page is exactly one screen wide, and FIT_XY stretches the asset to fill it.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(com.biz.http.R.color.white);
            imageView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            return imageView;
        }

    }

    /**
     * An empty results array, as from a cancelled request, counts as not granted. {GRANTED,
     * DENIED} also returns false.
     */
    public static boolean allPermissionsGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestRuntimePermissions() {
        // Runs only on API levels above LOLLIPOP; lower levels make no request and show no toast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            RxPermission
                    .getInstance(getActivity())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // A denial shows a toast only; startup continues either way.
                            if (!granted) {
                                ToastUtils.showLong(getActivity(), getString(R.string.text_error_permission));
                            }
                        }
                    });
        }
    }

    private void requestPermissionsIfNeeded() {
        // If the user has already declined any of the four storage or location permissions, a
        // toast is shown and no request is made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                        .ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                .permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.showLong(getActivity(), getString(R.string.text_error_permission));
        } else {
            // Pending navigation is cancelled before the system request, and
            // onRequestPermissionsResult posts it again.
            adImage.removeCallbacks(proceedTask);
            adImage.removeCallbacks(enterAppTask);

            // request permissions
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

}
