/*
 * Builds, but does not show, a confirmation dialog for leaving the app, so the caller must call
 * show() on the returned builder. Each of the three buttons first sets MyApplication.ishow to
 * false. One button sends the user to the home screen and leaves the activity alive. Another
 * strips the JSESSIONID part from the stored cookie string, tells the analytics library the
 * process is ending and finishes the activity, and the third only dismisses the dialog.
 */
package com.torrelin.eshop.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.util.UserUtils;

public class ExitDialogBuilder {
    public static AlertDialog.Builder getBuilder(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setPositiveButton("隐藏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.ishow = false;

                //home功能代码  
                Intent intent = new Intent();
                // ACTION_MAIN with CATEGORY_HOME starts the launcher, which moves this task to the
                // background instead of finishing it.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(intent);
            }
        });

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.ishow = false;

                String  cookies = UserUtils.getUserCookieslSharedPrefenrese(context);
                // Only a stored string that mentions JSESSIONID is rewritten. For example,
                // "a=1;JSESSIONID=x;b=2" splits into three parts, the middle part is skipped, and
                // "a=1;b=2" is saved.
                if (cookies != null && cookies.length() > 1 && cookies.contains("JSESSIONID")) {
                    String cookiesData[] = cookies.split(";");
                    String cookieNew = "";

                    for (int i = 0; i < cookiesData.length; i++){
                        // Earlier kept parts get a semicolon after them, and the last part is
                        // appended bare, so the result has no trailing separator.
                        if (!cookiesData[i].contains("JSESSIONID") && i != cookiesData.length - 1) {
                            cookieNew += cookiesData[i] + ";";
                        } else if (i == cookiesData.length - 1) {
                            cookieNew += cookiesData[i];
                        }
                    }
                    UserUtils.setUserCookieslSharedPrefenrese(context, cookieNew);
                }
                dialog.dismiss();

                // Lets the analytics library save its session data before the activity is finished
                // on the next line.
                MobclickAgent.onKillProcess(context);

                context.finish();
            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.ishow = false;

                dialog.dismiss();
            }
        });

        builder.setTitle("真的要退出吗?");
        return builder;
    }
}
