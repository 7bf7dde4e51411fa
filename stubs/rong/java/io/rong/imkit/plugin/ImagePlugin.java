/*
 * Picks one image through ACTION_GET_CONTENT and sends its URI as both thumbnail and full image,
 * with no compression and without IMKit's picture picker.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Stand-in for RongCloud IMKit's ImagePlugin: picks a picture and sends it as an image message to
 * the conversation of the input bar.
 */
public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_PICK_IMAGE = 1;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        extension.startActivityForPluginResult(intent, REQUEST_PICK_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && extension != null) {
            Uri uri = data.getData();
            RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(),
                    extension.getConversationType(), ImageMessage.obtain(uri, uri)), null, null, null);
        }
    }
}
