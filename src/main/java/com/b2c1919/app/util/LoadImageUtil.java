/*
 * Loads images into a CustomDraweeView from OSS or HTTP paths, local files, content URIs, assets
 * or drawable resources. A Builder collects a source and a scheme prefix, and build() turns them
 * into a full URL and hands the builder to a new LoadImageUtil. The imageOptions calls then add
 * placeholder, failure and corner settings, and displayImage applies them to the view and may
 * append a size suffix derived from the view's layout size and scale type. A typical chain is
 * Builder().load(path).defaultBack().build().imageOptions(id).displayImage(view).
 */
package com.b2c1919.app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.b2c1919.app.model.InitModel;
import com.biz.http.application.HttpApplication;
import com.biz.image.upload.OssManager;
import com.biz.util.UrlUtils;
import com.biz.widget.CustomDraweeView;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.net.URLEncoder;

/**
 * @Description ${图片加载工具类}
 */
public class LoadImageUtil {

    /**
     * Null when the instance was made with new rather than Builder.build(); displayImage then
     * applies only the view options.
     */
    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Set by the imageOptions methods; zero or less leaves the matching view setting untouched.
     */
    private int loadingId;
    private int failId;
    private int roundedSize;

    /**
     * Takes the builder's imageBackEnum, or PRODUCT when there is no builder.
     */
    public void displayImage(CustomDraweeView customDraweeView) {
        if (builder == null) {
            displayImage(customDraweeView, ImageBackEnum.PRODUCT);
        } else {
            displayImage(customDraweeView, builder.imageBackEnum);
        }
    }

    public void displayImage(CustomDraweeView customDraweeView, ImageBackEnum imageBackEnum) {
        if (customDraweeView == null) {
            return;
        }
        if (imageBackEnum == null) imageBackEnum = ImageBackEnum.PRODUCT;
        // loadingId also serves as the failure image; a positive failId set next replaces it, so
        // these two blocks must stay in this order.
        if (loadingId > 0) {
            customDraweeView.setPlaceholderId(loadingId);
            customDraweeView.setFailureImageId(loadingId);
        }
        if (failId > 0) {
            customDraweeView.setFailureImageId(failId);
        }
        if (roundedSize > 0) {
            customDraweeView.setRoundedCornerRadius(roundedSize);
        }
        // With no builder there is no source, so only the placeholder, failure and corner settings
        // above take effect.
        if (builder == null) {
            return;
        }
        // An HTTP-type builder with an empty path shows the loading drawable itself: loadingId 42
        // becomes url "42", built as HEAD_DRAWABLE + "42". The nested builder calls drawable(), so
        // its headDefault has no "http" and this branch is not taken again.
        if (loadingId > 0 && !TextUtils.isEmpty(builder.headDefault) && builder.headDefault.indexOf("http") > -1 && TextUtils.isEmpty(builder.url)) {
            LoadImageUtil.Builder().load(loadingId).drawable().build().imageOptions(loadingId).displayImage(customDraweeView);
            return;
        } else {
            // getImageLoadUrl builds the URL on first use; an empty result leaves the view with
            // only the options above.
            if (TextUtils.isEmpty(builder.getImageLoadUrl())) {
                return;
            } else {
                // Any URL containing "http" goes straight to the view, with no cache check or size
                // suffix.
                if (builder.getImageLoadUrl().indexOf("http") > -1) {
                    customDraweeView.setImageURI(builder.getEncodeUri(builder.getImageLoadUrl()));
                } else {
                    String url = builder.getImageLoadUrl();
                    SimpleCacheKey key = new SimpleCacheKey(url);
                    // Resizing here needs the URL to contain the builder's HEAD_HTTP and Fresco's
                    // main file cache to report no entry for a key built from that URL.
                    if (!Fresco.getImagePipelineFactory().getMainFileCache().probe(key) && url != null && url.indexOf(builder.HEAD_HTTP) > -1 && customDraweeView != null && customDraweeView != null) {
                        if (ViewScaleType.fromImageView(customDraweeView) == ViewScaleType.FIT_INSIDE) {
                            // FIT_INSIDE uses the longer layout side: a view 300 high and 200 wide
                            // gives scaleNum 300 and str "h", so the URL gains "@2o_0l_300h_80q";
                            // a longer side of zero leaves the URL unchanged.
                            int scaleNum = customDraweeView.getLayoutHeight() > customDraweeView.getLayoutWidth() ? customDraweeView.getLayoutHeight() : customDraweeView.getLayoutWidth();
                            String str = customDraweeView.getLayoutHeight() > customDraweeView.getLayoutWidth() ? "h" : "w";
                            url = scaleNum > 0 ? url + "@2o_0l_" + scaleNum + str + "_80q" : url;
                        } else if (ViewScaleType.fromImageView(customDraweeView) == ViewScaleType.CROP) {
                            // CROP needs both layout sides positive; 300 high by 200 wide appends
                            // "@1e_2o_0l_300h_200w_80q".
                            if (customDraweeView.getLayoutWidth() > 0 && customDraweeView.getLayoutHeight() > 0)
                                url = url + "@1e_2o_0l_" + customDraweeView.getLayoutHeight() + "h_" + customDraweeView.getLayoutWidth() + "w_80q";
                        }
                    }
                    if (imageBackEnum == ImageBackEnum.USER) {
                    }
                    customDraweeView.setImageURI(builder.getEncodeUri(url));
                }
            }
        }
    }

    public String displayImageUrl(int width, int height) {
        String url = builder.getImageLoadUrl();
        SimpleCacheKey key = new SimpleCacheKey(url);
        if (!Fresco.getImagePipelineFactory().getMainFileCache().probe(key) && url != null && url.indexOf(builder.HEAD_HTTP) > -1 && height > 0 && width > 0) {
            url = url + "@1e_2o_0l_" + height + "h_" + width + "w_80q";
        }
        return url;
    }

    public LoadImageUtil imageOptions(int loadingId) {
        this.loadingId = loadingId;
        return this;
    }

    public LoadImageUtil imageOptions(int loadingId, int failId) {
        this.loadingId = loadingId;
        this.failId = failId;
        return this;
    }

    /**
     * The third argument becomes the radius passed to setRoundedCornerRadius.
     */
    public LoadImageUtil imageOptionsWithDisplayer(int loadingId, int failId, int displayer) {
        this.loadingId = loadingId;
        this.failId = failId;
        this.roundedSize = displayer;
        return this;
    }

    public static class Builder {

        public static final String HEAD_CONTENT = "content://";
        public static final String HEAD_FILE = "file://";
        /**
         * HEAD_ASSETS and HEAD_DRAWABLE read the package name when Builder is initialised, so
         * HttpApplication's context must exist before Builder is first used.
         */
        public static final String HEAD_ASSETS = "asset://" + HttpApplication.getAppContext().getPackageName() + "/";
        public static final String HEAD_DRAWABLE = "res://" + HttpApplication.getAppContext().getPackageName() + "/";
        public String HEAD_HTTP = "http://";
        /**
         * 头部信息，用于区分文件来源
         */
        private String headDefault = HEAD_HTTP;
        /**
         * 图片地址
         */
        private String url = "";
        /**
         * 是否使用默认的 头部信息
         */
        private boolean isDefault = true;

        /**
         * Cached result of build(); getImageLoadUrl builds only while this is empty.
         */
        public String imageLoadUrl = "";

        public ImageBackEnum imageBackEnum = ImageBackEnum.PRODUCT;

        public Builder() {
            HEAD_HTTP = "";
            if (TextUtils.isEmpty(HEAD_HTTP)) {
                HEAD_HTTP = headDefault;
            } else {
                HEAD_HTTP = UrlUtils.addEndSeparator(HEAD_HTTP);
            }
        }

        /**
         * Each load method changes headDefault only while isDefault is true, that is until
         * drawable(), content(), file(), assets() or http() pins the scheme.
         */
        public Builder loadFile(String path) {
            if (isDefault)
                headDefault = HEAD_FILE;
            // A null path keeps the previous url.
            if (path != null) {
                this.url = path;
            }
            return this;
        }

        public Builder loadAssets(String path) {
            if (isDefault)
                headDefault = HEAD_ASSETS;
            this.url = path;
            return this;
        }

        /**
         * Only content and file schemes are taken. A content URI keeps its full string, which
         * already contains "://", while a file URI keeps just its path and normally gets HEAD_FILE
         * prepended in build(); other schemes leave the builder unchanged.
         */
        public Builder load(Uri uri) {
            if (uri != null) {
                if (uri.getScheme().compareTo("content") == 0) {
                    if (isDefault)
                        headDefault = HEAD_CONTENT;
                    this.url = uri.toString();
                } else if (uri.getScheme().compareTo("file") == 0) {
                    if (isDefault)
                        headDefault = HEAD_FILE;
                    this.url = uri.getPath();
                }
            }
            return this;
        }

        public Builder load(File file) {
            if (isDefault)
                headDefault = HEAD_FILE;
            if (file != null) {
                this.url = file.getAbsolutePath();
            }
            return this;
        }

        /**
         * The id is stored as decimal text, so 42 becomes "42", to be joined with HEAD_DRAWABLE in
         * build().
         */
        public Builder load(Integer id) {
            if (isDefault)
                headDefault = HEAD_DRAWABLE;
            this.url = id + "";
            return this;
        }

        /**
         * Only HEAD_HTTP changes; a headDefault already assigned keeps its old value, so call this
         * before load(String) or http().
         */
        public Builder setHead(String head) {
            HEAD_HTTP = UrlUtils.addEndSeparator(head);
            return this;
        }


        /**
         * Returns an HttpBuilder, so the chain must pass through back() or defaultBack() to reach
         * build().
         */
        public HttpBuilder load(String url) {
            if (isDefault)
                headDefault = HEAD_HTTP;
            this.url = url;
            return new HttpBuilder(this);
        }

        /**
         * 除http安卓支持的其他来源（有些来源需借助其他API）
         */

        public Builder drawable() {
            this.headDefault = HEAD_DRAWABLE;
            isDefault = false;
            return this;
        }

        public Builder content() {
            this.headDefault = HEAD_CONTENT;
            isDefault = false;
            return this;
        }

        public Builder file() {
            this.headDefault = HEAD_FILE;
            isDefault = false;
            return this;
        }

        public Builder assets() {
            this.headDefault = HEAD_ASSETS;
            isDefault = false;
            return this;
        }

        public Builder http() {
            this.headDefault = HEAD_HTTP;
            isDefault = false;
            return this;
        }

        public Uri getImageLoadUri() {
            return getEncodeUri(getImageLoadUrl());
        }

        private Uri getEncodeUri(String imageLoadUrl) {
            Uri uri = null;
            if (imageLoadUrl.indexOf(HEAD_FILE) <= -1) {
                uri = Uri.parse(imageLoadUrl);
            } else {
                try {
                    uri = Uri.parse(imageLoadUrl.substring(0, imageLoadUrl.indexOf("://") + 3) +
                            URLEncoder.encode(imageLoadUrl.substring(imageLoadUrl.indexOf("://") + 3), "utf-8").replace("%2F", "/"));
                } catch (Exception e) {
                    uri = Uri.parse(imageLoadUrl);
                }
            }
            return uri;
        }

        /**
         * Calls build() only to fill imageLoadUrl; the LoadImageUtil it returns is dropped.
         */
        public String getImageLoadUrl() {
            if (TextUtils.isEmpty(imageLoadUrl)) {
                build();
            }
            return imageLoadUrl;
        }

        public LoadImageUtil build() {
            if (url != null && url.indexOf("://") > -1) {
                imageLoadUrl = url;
            } else {
                if (headDefault.indexOf("http") > -1) {
                    imageLoadUrl = new OssManager(HttpApplication.getAppContext(), InitModel.getInstance().getOssBucketInfo()).getPublicURL(url);
                } else {
                    imageLoadUrl = headDefault + url;
                }
            }
            LoadImageUtil util = new LoadImageUtil();
            util.setBuilder(Builder.this);
            return util;
        }
    }

    /**
     * Reached only through load(String); both methods hand back the same Builder.
     */
    public static class HttpBuilder {

        private Builder builder;

        public HttpBuilder(Builder builder) {
            this.builder = builder;
        }

        /**
         * Pins the scheme to HEAD_HTTP via http(), so later load calls no longer change
         * headDefault.
         */
        public Builder back(ImageBackEnum imageBackEnum) {
            builder.http();
            return builder;
        }

        public Builder defaultBack() {
            return builder;
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * PRODUCT is used whenever no value is given or the given value is null.
     */
    public enum ImageBackEnum {
        PRODUCT,
        USER
    }

    public enum ViewScaleType {
        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so that both dimensions (width and height)
         * of the image will be equal to or <b>less</b> than the corresponding dimension of the view (minus padding).<br />
         */
        FIT_INSIDE,
        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so that both dimensions (width and height)
         * of the image will be equal to or <b>greater</b> than the corresponding dimension of the view
         * (minus padding).<br />
         */
        CROP;

        /**
         * The fit scale types and CENTER_INSIDE map to FIT_INSIDE; every other scale type is
         * treated as CROP.
         */
        public static ViewScaleType fromImageView(CustomDraweeView imageView) {
            switch (imageView.getScaleType()) {
                case FIT_CENTER:
                case FIT_XY:
                case FIT_START:
                case FIT_END:
                case CENTER_INSIDE:
                    return FIT_INSIDE;
            }
            return CROP;
        }
    }
}
