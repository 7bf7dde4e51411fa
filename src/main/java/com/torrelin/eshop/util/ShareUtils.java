/*
 * Builds a bottom share panel as a PopupWindow holding a grid of six targets and dispatches taps
 * to the social-share library or the clipboard. initShareListUI stores the context, texts and
 * target URL in static fields and creates the share image from imagePath. Positions 0 to 3 share
 * directly, and position 4 downloads the image on a new thread through loadImageFromUrl, which
 * reports to callBackHandler to finish the share. Position 5 copies text. Because that state is
 * static, each call replaces what earlier panels and pending downloads will use, and the context
 * must be an Activity, and a BaseActivity for the download path.
 */
package com.torrelin.eshop.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.view.MyToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareUtils {

	protected static final String TAG = "ShareUtils";

	/**
	 * Shared with callBackHandler, which runs after the download and reads the values set by the
	 * latest initShareListUI call.
	 */
	static Context mContext;
	static UMImage image;
	private static String mTitle, mContent, targetUrl;

	/**
	 * Index i pairs resIds[i] with name[i] and with case i of the click switch; the loop walks
	 * resIds.length and indexes name, so both arrays must keep the same length and order.
	 */
	private static int resIds[] = { R.drawable.umeng_socialize_wechat,
			R.drawable.umeng_socialize_wxcircle,
			R.drawable.umeng_socialize_qq_on,
			R.drawable.umeng_socialize_qzone_on,
			R.drawable.umeng_socialize_sina_on,
			R.drawable.umeng_socialize_copy };
	private static String[] name = { "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博",
			"复制链接" };
	private static GridView sharelist_gridview;
	private static TextView quit_share;
	private static PopupWindow popupWindow;

	public static PopupWindow initShareListUI(final Context context,
			final String title, final String content, final String imagePath,
			final String url) {

		mContext = context;
		mTitle = title;
		targetUrl = url;
		mContent = content;
		final UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {

				LogUtil.d(TAG, platform + " 分享成功啦");
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {

				LogUtil.d(TAG, platform + " 分享失败啦");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {

				LogUtil.d(TAG, platform + " 分享取消了");
			}

		};
		// Built from the given path; cases 0 to 3 read the static field at tap time, so a
		// thumbnail stored by a finished download is used instead.
		image = new UMImage(context, imagePath);

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_share_list, null);
		sharelist_gridview = (GridView) contentView
				.findViewById(R.id.sharelist_gridview);
		quit_share = (TextView) contentView.findViewById(R.id.quit_share);
		quit_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// popupWindow is assigned at the end of this method, so the check guards taps on a
				// window that is not showing.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < resIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", resIds[i]);
			map.put("itemName", name[i]);
			item.add(map);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(context, item,
				R.layout.pop_share_list_item, new String[] { "itemImage",
						"itemName" }, new int[] { R.id.itemimage,
						R.id.itemname });
		sharelist_gridview.setAdapter(simpleAdapter);

		sharelist_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.d(TAG, "position=" + position);
				switch (position) {
				case 0:

					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.setCallback(umShareListener).withTitle(title)
							.withText(content).withTargetUrl(url)
							.withMedia(image).share();

					break;
				case 1:

					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.setCallback(umShareListener).withTitle(title)
							.withText(content).withTargetUrl(url)
							.withMedia(image).share();
					break;
				case 2:

					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.QQ)
							.setCallback(umShareListener).withTitle(title)
							.withText(content).withTargetUrl(url)
							.withMedia(image).share();

					break;
				case 3:

					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.QZONE)
							.setCallback(umShareListener).withTitle(title)
							.withText(content).withTargetUrl(url)
							.withMedia(image).share();
					break;
				case 4:

					// The loading indicator is opened here and closed by callBackHandler whichever
					// message the download sends.
					if (Utils.netIsConnect(context)) {

						((BaseActivity) mContext).showLoading("");
						new Thread(new Runnable() {
							@Override
							public void run() {
								loadImageFromUrl(context, imagePath);
							}
						}).start();
					} else {
						MyToast.showToast(context, "网络未连接");
					}

					break;
				case 5:
					ClipboardManager cmb = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// Copied text joins the three values with two spaces, e.g. title T, content C
					// and url u give T  C  u.
					cmb.setText(title + "  " + content + "  " + url);
					ToastUtil.showShort(context, "复制到剪贴板");

					break;

				default:
					break;
				}
			}
		});

		// width、height
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable plus focusable lets the window take the back key and outside
		// touches to dismiss.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(0);
		return popupWindow;
	}

	/**
	 * Created with the no-argument constructor, so it delivers on the looper of the thread that
	 * initializes the class; message 1 shares to SINA with the downloaded thumbnail, and -1 shows
	 * a failure toast.
	 */
	private static Handler callBackHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mContext != null) {
				((BaseActivity) mContext).closeLoading();
			}

			switch (msg.what) {
			case 1:
				new ShareAction((Activity) mContext)
						.setPlatform(SHARE_MEDIA.SINA).withTitle(mTitle)
						.withText(mContent).withTargetUrl(targetUrl)
						.withMedia(image).share();
				break;
			case -1:
				MyToast.showToast(mContext, "分享失败");
				break;
			}

		};
	};

	// 从网络读取图片，需在子线程中调用
	public static void loadImageFromUrl(Context context, String imgUrl) {
		// 创建URL对象
		InputStream inputStream = null;
		try {
			URL url = new URL(imgUrl);
			// 此处需要在AndroidManifest.xml中添加访问Internet的权限
			inputStream = (InputStream) url.getContent();
			// InputStream是所有字节输入流的父类
			Drawable drawable = Drawable.createFromStream(inputStream, "src");

			// Any failure, including a null or non-bitmap drawable failing here, goes to the catch
			// and sends -1.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			// Crops and scales to a 320 by 320 thumbnail, which replaces the shared image before
			// message 1 is sent.
			Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bd.getBitmap(),
					320, 320);
			image = new UMImage(context, resizeBmp);

			callBackHandler.sendEmptyMessage(1);

		} catch (Exception e) {
			callBackHandler.sendEmptyMessage(-1);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// 需要注意一下，以上代码在主线程中调用可能会抛出android.os.NetworkOnMainThreadException异常，需要另起线程去执行（可查看原因）

	}

}
