/*
 * Adds a location entry to the chat input's plugin panel. Clicking it opens FragmentParentActivity
 * hosting LocationMapFragment for a result with request code 5. The LocationMessage that comes
 * back in the result is wrapped in a Message and sent to the service conversation.
 */
package com.b2c1919.app.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.b2c1919.app.im.activity.LocationMapFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.biz.util.DrawableHelper;
import com.biz.util.LogUtil;
import com.torrelin.eshop.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import unnamed.ImServiceConnector;

/***
 * 聊天页面定位插件
 */
public class BaiDuLocationPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return DrawableHelper.getDrawable(context, R.drawable.rc_ext_plugin_location_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        // A fixed label, not read from resources, so it is not localised.
        return "位置";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data, nothing is sent.
        if (data != null) {
            LocationMessage locationMessage = data.getParcelableExtra("locationMessage");
            // The target is always ImServiceConnector.SERVICE_ID with the service conversation
            // type, whichever conversation the panel was opened from.
            Message mMessage = Message.obtain(ImServiceConnector.SERVICE_ID,
                    ImServiceConnector.SERVICE_CONVERSATION_TYPE,
                    locationMessage);
            // The callbacks are empty, so neither the local save, the network send nor a failure
            // leads to any action here.
            RongIM.getInstance().sendLocationMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    //消息本地数据库存储成功的回调
                }

                @Override
                public void onSuccess(Message message) {
                    //消息通过网络发送成功的回调
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    //消息发送失败的回调
                }
            });
        }
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent(currentFragment.getActivity(), FragmentParentActivity.class);
        LogUtil.print("currentFragment.getActivity()=="+currentFragment.getActivity().getClass().getName());
        intent.putExtra("KEY_FRAGMENT", LocationMapFragment.class);
        // startActivityForPluginResult routes the result back to this plugin's onActivityResult.
        extension.startActivityForPluginResult(intent, 5, this);
    }
}
