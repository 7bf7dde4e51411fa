/*
 * Builds an image address from a web url, file, content Uri, asset name or drawable resource id by
 * adding a scheme head, then shows it in a CustomDraweeView through Fresco. Builder collects the
 * source and the head; build() fixes imageLoadUrl and hands the builder to a new
 * LoadLocalImageUtil. Its imageOptions methods set placeholder, failure and corner values, and
 * displayImage then reads the builder's head and url, so the util must come from build() before
 * display.
 */
package com.biz.util;

import android.net.Uri;
import android.text.TextUtils;

import com.biz.http.application.HttpApplication;
import com.biz.widget.CustomDraweeView;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.net.URLEncoder;

public class LoadLocalImageUtil {
	public static enum ImageBackEnum {
		PRODUCT,
		USER}
	/**
	 * 构造图片加载数据。
	 */
	public static class Builder {
		/**
		 * The asset and drawable heads embed the app package name, read once when Builder is first
		 * loaded, so the application context must exist by then.
		 */
		public static final String HEAD_ASSETS = "asset://"+HttpApplication.getAppContext().getPackageName()+"/";
		public static final String HEAD_DRAWABLE = "res://"+HttpApplication.getAppContext().getPackageName()+"/";
		public static final String HEAD_FILE = "file://";
		public static final String HEAD_CONTENT = "content://";
		public String HEAD_HTTP = "http://";
		private String headDefault = HEAD_HTTP;
		private String url = "";
		/**
		 * Stays true until an explicit scheme method runs; while true, each load variant picks its
		 * own head, and afterwards the chosen head is kept.
		 */
		private boolean isDefault = true;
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
		 * Builds only while imageLoadUrl is empty, so a url changed by a later load call shows up
		 * only after build() is called again.
		 */
		public String getImageLoadUrl() {
			if(TextUtils.isEmpty(imageLoadUrl)) {
				build();
			}
			return imageLoadUrl;
		}

		private Uri getEncodeUri(String url) {
			Uri uri = null;
			if (url.indexOf(HEAD_FILE) > -1) {
				try {
					uri = Uri.parse(url.substring(0,
							url.indexOf("://") + 3)
							+ URLEncoder.encode(
									url.substring(url.indexOf("://") + 3),
									"utf-8").replace("%2F", "/"));
				} catch (Exception e) {
					uri = Uri.parse(url);
				}
			} else {
				uri = Uri.parse(url);
			}
			return uri;
		}

		public Uri getImageLoadUri() {
			return getEncodeUri(getImageLoadUrl());
		}

		public Builder http() {
			headDefault = HEAD_HTTP;
			isDefault = false;
			return this;
		}

		public Builder file() {
			headDefault = HEAD_FILE;
			isDefault = false;
			return this;
		}

		public Builder content() {
			headDefault = HEAD_CONTENT;
			isDefault = false;
			return this;
		}

		public Builder assets() {
			headDefault = HEAD_ASSETS;
			isDefault = false;
			return this;
		}

		public Builder drawable() {
			headDefault = HEAD_DRAWABLE;
			isDefault = false;
			return this;
		}

		/**
		 * Only content and file schemes are taken: a content Uri keeps its authority and path, a
		 * file Uri its path. The head is added back in build(). Any other scheme, or none, leaves
		 * url unchanged.
		 */
		public Builder load(Uri uri) {
			if (uri != null) {
				if ("content".equals(uri.getScheme())) {
					if (isDefault) {
						headDefault = HEAD_CONTENT;
					}
					url = uri.getAuthority() + uri.getPath();
				} else if ("file".equals(uri.getScheme())) {
					if (isDefault) {
						headDefault = HEAD_FILE;
					}
					url = uri.getPath();
				}
			}
			return this;
		}

		public Builder load(File file) {
			if (isDefault) {
				headDefault = HEAD_FILE;
			}
			if (file != null) {
				url = file.getAbsolutePath();
			}
			return this;
		}

		/**
		 * Returns an HttpBuilder rather than this, so the chain goes through back() or
		 * defaultBack() to reach build().
		 */
		public HttpBuilder load(String url) {
			if (isDefault) {
				headDefault = HEAD_HTTP;
			}
			this.url = url;
			return new HttpBuilder(this);
		}

		public Builder loadAssets(String url) {
			if (isDefault) {
				headDefault = HEAD_ASSETS;
			}
			this.url = url;
			return this;
		}

		public Builder load(Integer resID) {
			if (isDefault) {
				headDefault = HEAD_DRAWABLE;
			}
			this.url = resID + "";
			return this;
		}

		public Builder loadFile(String fileUrl) {
			if (isDefault) {
				headDefault = HEAD_FILE;
			}
			if (fileUrl != null)
				this.url = fileUrl;
			return this;
		}
		/**
		 * Changes only HEAD_HTTP, not a head already copied into headDefault by http() or
		 * load(String).
		 */
		public Builder setHead(String head){
			HEAD_HTTP = UrlUtils.addEndSeparator(head);
			return this;
		}

		public LoadLocalImageUtil build() {
			if (url != null && url.indexOf("://") > -1) {
				imageLoadUrl = url;
			} else {
				imageLoadUrl =  headDefault + url;

			}

			LoadLocalImageUtil util = new LoadLocalImageUtil();
			util.setBuilder(this);
			return util;
		}
	}

	public static Builder Builder() {

		return new Builder();
	}

	public static class HttpBuilder {
		private Builder builder;

		public HttpBuilder(Builder builder) {
			this.builder = builder;
		}

		/**
		 * Forces the http head and clears isDefault; defaultBack keeps the head that load chose.
		 */
		public Builder back(ImageBackEnum imageBackEnum){
			builder.http();
			return builder;
		}
		public Builder defaultBack(){
			return builder;
		}

	}

	private int loadingId;
	private int failId;
	private int roundedSize;
	private Builder builder;

	public void displayImage(CustomDraweeView iv) {
		if (builder == null) {
			displayImage(iv, ImageBackEnum.PRODUCT);
		} else {

			displayImage(iv, builder.imageBackEnum);
		}
	}
	public enum ViewScaleType {
		FIT_INSIDE,
		CROP;
		/**
		 * The FIT_* scale types and CENTER_INSIDE count as FIT_INSIDE; every other scale type
		 * counts as CROP.
		 */
		public static ViewScaleType fromImageView(CustomDraweeView imageView) {
			switch (imageView.getScaleType()) {
				case FIT_CENTER:
				case FIT_XY:
				case FIT_START:
				case FIT_END:
				case CENTER_INSIDE:
					return FIT_INSIDE;

				default:
					return CROP;
			}
		}
	}

	public void displayImage(CustomDraweeView iv,ImageBackEnum imageBackEnum) {
		if (iv == null) {
			return;
		}
		if(imageBackEnum == null) {
			imageBackEnum = ImageBackEnum.PRODUCT;
		}
		// loadingId sets both placeholder and failure image; failId is checked afterwards, so it
		// replaces the failure image when both are set.
		if (loadingId > 0) {
			iv.setPlaceholderId(loadingId);
			iv.setFailureImageId(loadingId);
		}
		if (failId > 0) {
			iv.setFailureImageId(failId);
		}
		if (roundedSize > 0) {
			iv.setRoundedCornerRadius(roundedSize);
		}
		// An http source without a url shows the placeholder drawable instead
		boolean isDialogFlag = loadingId > 0 
				&& !TextUtils.isEmpty(builder.headDefault) 
				&& builder.headDefault.indexOf("http") > -1 
				&& TextUtils.isEmpty(builder.url);
		if(isDialogFlag){
			LoadLocalImageUtil.Builder()
					.load(loadingId)
					.drawable()
					.build()
					.imageOptions(loadingId)
					.displayImage(iv);
		}else {
			String url = builder.getImageLoadUrl();
			if (!TextUtils.isEmpty(url)) {
				// The disk cache is probed with the url before any size suffix is added below.
				SimpleCacheKey simpleCacheKey = new SimpleCacheKey(url);
				boolean isInDiskCache = Fresco.getImagePipelineFactory().getMainFileCache().probe(simpleCacheKey);
				// Uncached http images are requested resized to the view's size
				if (!isInDiskCache && url != null && url.indexOf(builder.HEAD_HTTP) > -1 
						&& iv != null) {
					if(iv != null){
						int layoutWidth = 0;
						int layoutHeight = 0;
						if(ViewScaleType.fromImageView(iv) == ViewScaleType.FIT_INSIDE){
							// FIT_INSIDE uses the longer side for both values, e.g. width 300 and
							// height 200 add "@0o_0l_300w_80q"; a taller view uses "h".
							if(iv.getLayoutHeight()>iv.getLayoutWidth()){
								layoutWidth = layoutHeight = iv.getLayoutHeight();
							}else {
								layoutWidth = layoutHeight = iv.getLayoutWidth();
							}
							String WH = "w";
							if(iv.getLayoutHeight()>iv.getLayoutWidth()) {
								WH = "h";
							}
							if(layoutWidth > 0 ){
								url = url + "@0o_0l_"+layoutWidth+WH+"_80q";
							}
						} else if(ViewScaleType.fromImageView(iv) == ViewScaleType.CROP
								&& iv.getLayoutWidth()>0
								&& iv.getLayoutHeight()>0) {
							// CROP needs both sides positive, e.g. height 200 and width 300 add
							// "@1e_0o_0l_200h_300w_80q".
							url = url + "@1e_0o_0l_"+iv.getLayoutHeight()
									+"h_"+iv.getLayoutWidth()+"w_80q";
						}
					}

				}
				if(imageBackEnum == ImageBackEnum.USER){
					// 用户方的图片直接按原地址加载
				}

				// The final url, with or without a suffix, goes through getEncodeUri, so file
				// paths are escaped here as well.
				iv.setImageURI(builder.getEncodeUri(url));
			}
		}
	}

	/**
	 * Sets only the placeholder; a failId set earlier stays in place.
	 */
	public LoadLocalImageUtil imageOptions(int defaultImageRes) {
		this.loadingId = defaultImageRes;
		return this;
	}

	public LoadLocalImageUtil imageOptions(int defaultImageRes, int failImageRes) {
		this.loadingId = defaultImageRes;
		this.failId = failImageRes;
		return this;
	}

	public LoadLocalImageUtil imageOptionsWithDisplayer(int defaultImageRes,
			int failImageRes, int roundedSize) {
		this.loadingId = defaultImageRes;
		this.failId = failImageRes;
		this.roundedSize = roundedSize;
		return this;
	}

	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

}
