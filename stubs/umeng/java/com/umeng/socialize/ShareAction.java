package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng's share service (an outside service that is not rebuilt). share() hands the
 * content to no platform: it keeps it as the last share (lastShare) and tells the listener the
 * share was cancelled, as when the user leaves the platform's page.
 */
public class ShareAction {
    /** What the last share() carried: platform, title, text, target URL and image. */
    public static String lastShare;

    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        lastShare = platform + " " + title + " " + text + " " + targetUrl + " " + media;
        if (listener != null) {
            listener.onCancel(platform);
        }
    }
}
