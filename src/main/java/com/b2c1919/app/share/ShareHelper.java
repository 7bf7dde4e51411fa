package com.b2c1919.app.share;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.b2c1919.app.ui.base.BaseActivity;
import com.torrelin.eshop.R;

/**
 * Shares a page (title, message, link and image) from a BaseActivity. The QQ, Qzone, WeChat and
 * Weibo share SDKs are services this build does not have: each target hands the title, message
 * and link to the system's share sheet, headed with the target's name. That sheet sends nothing
 * back, so the activity callbacks have nothing to deliver.
 */
public class ShareHelper {
    private final BaseActivity activity;
    private String imageUrl;
    private String url;
    private String message;
    private String title;

    public ShareHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public ShareHelper imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareHelper url(String url) {
        this.url = url;
        return this;
    }

    public ShareHelper message(String message) {
        this.message = message;
        return this;
    }

    public ShareHelper shareTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void shareQQ() {
        share(R.string.text_share_qq);
    }

    public void shareQQzone() {
        share(R.string.text_share_qzone);
    }

    public void shareWeiXin() {
        share(R.string.text_share_wechat_friend);
    }

    public void shareWeiXinTimeLine() {
        share(R.string.text_share_wechat_cycle);
    }

    public void shareSina() {
        share(R.string.text_share_sina);
    }

    private void share(@StringRes int target) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, message, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(target)));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroyView() {
    }
}
