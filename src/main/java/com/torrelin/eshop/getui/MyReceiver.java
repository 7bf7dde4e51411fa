/*
 * Handles push broadcasts, using the "action" int in the extras to decide what to do. For 10001,
 * the JSON payload's transmissionType picks the behaviour. Type "1" opens the message-list page
 * built from the configured base URL, type "2" opens the URL carried in transmissionContent, and
 * types "3" and "4" do nothing. For 10002, the received client id is stored in Constant.clientid
 * for other code to read. When the app is in the foreground, the receiver starts an activity
 * directly. Otherwise it starts the package's launch intent with the same "from" and "URL" extras.
 */
package com.torrelin.eshop.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.SetActivity;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver
{
    private static final String TAG = "MyReceiver";
    
    public void onReceive(Context context, Intent intent) 
    {
        Bundle bundle = intent.getExtras();
        LogUtil.d(TAG, "bundle=="+bundle.getInt("action"));
        switch (bundle.getInt("action")) 
        {
        
        case 10001://透传消息
            // The payload bytes are decoded with the platform default charset before JSON parsing.
            byte[] payload = bundle.getByteArray("payload");
            if (null != payload) 
            {
                try 
                {
                    String transmissionType= new String(payload);
                    LogUtil.d(TAG, "transmissionType=="+transmissionType);
                    // Both keys must be present, even for types that ignore the content. getString
                    // throws JSONException when a key is missing, and the catch below ends the
                    // broadcast without starting anything.
                    JSONObject objData = new JSONObject(transmissionType);
                    String transmissionThrough = objData.getString("transmissionType");
                    String transmissionContent = objData.getString("transmissionContent");
                    if ("1".equals(transmissionThrough))
                    {//1:消息
                       
                        // Chooses between starting a specific screen inside the running app and
                        // starting the app from its launcher entry.
                        boolean isForeground = Utils.isForeground(context, "com.torrelin.eshop");
                        if (isForeground){
                            Intent sysIntent = new Intent();
                            // NEW_TASK is needed because the activity is started from a receiver
                            // through the application context, not from an activity.
                            sysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sysIntent.putExtra("from", "message");
                            sysIntent.putExtra("URL", Utils.baseUrlGetFromStringXML(context)+"/member/information/listmsg.jhtml");
                            // A user who is logged in goes straight to the page. Otherwise
                            // LoginActivity gets the same extras.
                            if(UserUtils.getUserIsloginSharedPrefenrese(context.getApplicationContext())){
                            	sysIntent.setClass(context.getApplicationContext(), SetActivity.class);
                            	context.getApplicationContext().startActivity(sysIntent);
                            }else{
                            	sysIntent.setClass(context.getApplicationContext(), LoginActivity.class);
                            	context.getApplicationContext().startActivity(sysIntent);
                            }
                        }else{
                        	PackageManager packageManager = context.getPackageManager();
                            Intent sysIntent = new Intent();
                            sysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sysIntent = packageManager.getLaunchIntentForPackage("com.torrelin.eshop");
                            sysIntent.putExtra("from", "message");
                            sysIntent.putExtra("URL", Utils.baseUrlGetFromStringXML(context)+"/member/information/listmsg.jhtml");
                            context.startActivity(sysIntent);
                        }                        
                    }else if ("2".equals(transmissionThrough)) {
                        
                        boolean isForeground = Utils.isForeground(context, "com.torrelin.eshop");
                        if (isForeground){
                            Intent sysIntent = new Intent();
                            sysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sysIntent.putExtra("from", "message");
                            // The URL is used exactly as pushed. Unlike type "1", there is no
                            // login check before opening SetActivity.
                            sysIntent.putExtra("URL", transmissionContent);
                            sysIntent.setClass(context.getApplicationContext(), SetActivity.class);
                            context.getApplicationContext().startActivity(sysIntent);
                        }else{
                            PackageManager packageManager = context.getPackageManager();
                            Intent sysIntent = new Intent();
                            sysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sysIntent = packageManager.getLaunchIntentForPackage("com.torrelin.eshop");
                            sysIntent.putExtra("from", "message");
                            sysIntent.putExtra("URL", transmissionContent);
                            context.startActivity(sysIntent);
                        }                      
                    }else if ("3".equals(transmissionThrough)) {
	                
	                } else if ("4".equals(transmissionThrough)) {
	                        
	                }
                } 
                catch (Exception e) 
                {
                    // Any parse failure or failure to start an activity is only printed. The
                    // broadcast then finishes silently.
                    e.printStackTrace();

                }
            }
            break;

        case 10002://获取cid
            String cid = bundle.getString("clientid");
            
            // This overwrites any earlier id on each 10002 broadcast. It becomes null if the
            // extras have no "clientid".
            Constant.clientid = cid;
            break;

        default:
            break;
        }
    }
    
    
}
