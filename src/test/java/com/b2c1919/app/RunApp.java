package com.b2c1919.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: runs the app under Robolectric as Android would. The application comes from
 * the manifest; the launcher activity (or the manifest activity named by the first argument) is
 * started, its looper runs, and every activity that comes to the front is started in turn, its
 * class printed and its screen saved under target/screens/.
 * <p>
 * mvn -q test-compile exec:java [-Dexec.args="[--returning] [com.b2c1919.app.SomeActivity]"]
 * <p>
 * The user grants the permissions the manifest asks for. With --returning the user has opened the app
 * before and seen its guide pages (the launch guide, the quick-delivery guide, the old version's
 * first-start page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class RunApp {
    private static final int MAX_SCREENS = 8;
    /** How long a screen may take, in real and in looper time, before the next one comes to the front. */
    private static final long SCREEN_MILLIS = 8000;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        for (String arg : args) {
            System.setProperty(arg.equals("--returning") ? "start.returning" : "start.activity", arg);
        }
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // as on a device, an intent nothing handles is refused (the URL router then opens the page itself)
        shadowOf(app).checkActivities(true);
        if (System.getProperty("start.returning") != null) {
            app.getSharedPreferences("Config_file", Context.MODE_PRIVATE).edit()
                    .putBoolean("isFirst", false).putBoolean("isFirstDrink", false).apply();
            app.getSharedPreferences("sharedpre_app_info", Context.MODE_PRIVATE).edit()
                    .putInt("VersionCode_SharedPre", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode).apply();
        }
        String startActivity = System.getProperty("start.activity");
        Intent intent = startActivity != null ? new Intent().setClassName(RuntimeEnvironment.getApplication(), startActivity) : launcherIntent();
        if (intent == null) {
            System.out.println("no launcher activity in the build");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // the screen's own threads wait in real time, its handlers in looper time: let both run
            Intent next = null;
            for (long waited = 0; next == null && waited < SCREEN_MILLIS; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = nextStarted();
            }
            shadowOf(Looper.getMainLooper()).idle();
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png);
            intent = next;
        }
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            return null;
        }
        return main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** The last activity started since the previous screen, resolved as Android would resolve it. */
    private static Intent nextStarted() {
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
                if (info == null) {
                    System.out.println("nothing handles " + i);
                    continue;
                }
                i.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            next = i;
        }
        return next;
    }

    private static void save(View view, File png) throws Exception {
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
