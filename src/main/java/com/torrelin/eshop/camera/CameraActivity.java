/*
 * Lets the user fill up to three image slots with camera shots or album picks, uploads every
 * filled slot and returns the resulting URLs to the calling activity. onActivityResult turns each
 * returned image into a bitmap through BitmapUtil.compressRotateBitmap and hands it to setImage,
 * which stores it in the first free slot of photoMap. The bu, bu1 and bu2 views empty a slot
 * again. The confirm button starts doHandlerPhotoToPath, which uploads on a background thread
 * behind a progress dialog and posts the outcome to handler on the main thread. handler then
 * returns a comma-separated URL list under "photoUrl" with RESULT_OK and finishes, or shows a
 * retry alert.
 */
package com.torrelin.eshop.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.util.BitmapUtil;
import com.torrelin.eshop.util.CameraUtils;
import com.torrelin.eshop.util.HttpUrlConnectionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The lint suppression covers the anonymous Handler subclass in the handler field, which holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class CameraActivity extends Activity implements OnClickListener {

	/**
	 * These have the same values as Activity.RESULT_OK and RESULT_CANCELED and hide the inherited
	 * fields, so setResult(RESULT_OK, ...) passes -1 either way.
	 */
	public static final int RESULT_OK = -1;
	public static final int RESULT_CANCELED = 0;
	private final int PIC_FROM_CAMERA = 1;
	private final int PIC_FROM＿LOCALPHOTO = 0;
	/**
	 * photoPath and photoBitmap carry the latest image from onActivityResult into setImage, which
	 * copies them into a slot.
	 */
	private String photoPath;
	private Bitmap photoBitmap;
	private Uri photoUri;
	/**
	 * Maps each slot's ImageView id to null when the slot is empty, or to a one-entry map from the
	 * file path to its bitmap when it is filled.
	 */
	private Map<Integer, Map<String, Bitmap>> photoMap;
	/**
	 * bu, bu1 and bu2 clear slots image, image1 and image2 in onClick, and setImage shows them
	 * when their slot is filled.
	 */
	private ImageView backBut, imageView, bu, bu1, bu2;;
	private Button clickBtnCamera, clickBtnLocal, clickSure;

	/** 上传完成 */
	private static final int UPLOAD_SUCCESS = 0;
	/** 上传出错 */
	private static final int UPLOAD_FAIL = -1;

	/**
	 * Reset to null before each upload, appended to by the worker thread, and read by handler only
	 * on success.
	 */
	private String uploadResultUrls = null;
	private ProgressDialog progressDialog = null;

	/**
	 * Set by setImage to tell whether a free slot was found.
	 */
	private boolean flag;

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		clickBtnLocal = (Button) findViewById(R.id.click_local);
		clickBtnCamera = (Button) findViewById(R.id.click_camera);
		clickSure = (Button) findViewById(R.id.click_sure);
		backBut = (ImageView) findViewById(R.id.backBut_camera);
		// Seeding the three keys with null gives setImage exactly three slots, all starting empty.
		photoMap = new HashMap<Integer, Map<String, Bitmap>>();
		photoMap.put(R.id.image, null);
		photoMap.put(R.id.image1, null);
		photoMap.put(R.id.image2, null);

		clickBtnLocal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraUtils.getImageFromAlbum(CameraActivity.this);
			}
		});
		clickBtnCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				CameraUtils.getImageFromCamera(CameraActivity.this);
			}
		});

		clickSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The upload starts only if at least one slot holds a photo; with all slots
					// empty the click does nothing.
					if (photoMap.get(R.id.image) != null
							|| photoMap.get(R.id.image1) != null
							|| photoMap.get(R.id.image2) != null) {
						doHandlerPhotoToPath();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		backBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These three views are routed to this activity's own onClick.
		bu = (ImageView) findViewById(R.id.buimage);
		bu.setOnClickListener(this);
		bu1 = (ImageView) findViewById(R.id.buimage1);
		bu1.setOnClickListener(this);
		bu2 = (ImageView) findViewById(R.id.buimage2);
		bu2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case empties the slot and hides both its image and the clicked view. The old bitmap
		// stays on the hidden ImageView until setImage overwrites it.
		switch (v.getId()) {
		case R.id.buimage:
			photoMap.put(R.id.image, null);
			findViewById(R.id.image).setVisibility(View.GONE);
			v.setVisibility(View.GONE);
			break;
		case R.id.buimage1:
			photoMap.put(R.id.image1, null);
			findViewById(R.id.image1).setVisibility(View.GONE);
			v.setVisibility(View.GONE);
			break;
		case R.id.buimage2:
			photoMap.put(R.id.image2, null);
			findViewById(R.id.image2).setVisibility(View.GONE);
			v.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 线程上传图片到服务器
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	protected void doHandlerPhotoToPath() throws FileNotFoundException,
			IOException {
		// The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
		// uploading. handler dismisses or cancels it.
		progressDialog = ProgressDialog.show(this, "请等待", "文件上传中...", true, false);
		progressDialog.show();
		uploadResultUrls = null;

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUrlConnectionUtils util = new HttpUrlConnectionUtils();
				try {
					// Slots are visited in HashMap order, so the URL order follows that order
					// rather than the screen layout.
					Iterator<Integer> iterator = photoMap.keySet().iterator();
					while (iterator.hasNext()) {
						Map<String, Bitmap> tempMap = photoMap.get(iterator
								.next());
						if (tempMap != null) {
							// setImage always stores one entry per slot, so the first key is the
							// slot's file path.
							String path = tempMap.keySet().iterator().next();
							String url = util.uploadImageBackUrl(path,
									tempMap.get(path));
							// Because the field starts as null, the first append produces a
							// leading "null".
							uploadResultUrls += url + ",";
						}
					}

					// 去掉开头的 "null" 和末尾的逗号
					if (!StringUtils.isBlank(uploadResultUrls)
							&& !"null".equals(uploadResultUrls)
							&& !"null,".equals(uploadResultUrls)) {
						// substring(4, length - 1) strips that prefix and the trailing comma, for
						// example "nullu1,u2," becomes "u1,u2". The checks above send the case
						// with no uploads to the failure path.
						uploadResultUrls = uploadResultUrls.substring(4,
								uploadResultUrls.length() - 1);
						handler.sendEmptyMessage(UPLOAD_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPLOAD_FAIL);
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAIL);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}
			}
		}).start();
	}

	/**
	 * Builds an image picker intent with crop extras; the caller must start it.
	 */
	public Intent getCropImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		setIntentParams(intent);
		return intent;
	}

	/**
	 * 设置公用参数
	 * 
	 * @param intent
	 */
	private void setIntentParams(Intent intent) {
		// Extras for a crop-capable picker: a 1:1 aspect ratio and 600x600 output, written as JPEG
		// to photoUri rather than returned in the result intent.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch for code 65 reads the capture path from CameraUtils, and the branch for code
		// 64 reads the picked Uri. Exceptions are swallowed, so a failed image leaves the slots
		// unchanged.
		switch (requestCode) {
		case 65:
			try {
				photoPath = CameraUtils.getCapturePath();
				// File.length() returns 0 for a missing or empty file, so a capture that produced
				// nothing adds no slot.
				if (new File(photoPath).length() != 0) {
					String filepath = CameraUtils.SAVED_IMAGE_DIR_PATH
							+ "/1919/compress";
					File filedir = new File(filepath);
					if (!filedir.exists()) {
						filedir.mkdirs();
					}
					photoBitmap = BitmapUtil.compressRotateBitmap(photoPath);
					setImage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 64:
			try {
				// If no result intent comes back, the exception is caught below and no slot is
				// filled.
				Uri uri = data.getData();
				if (uri != null) {
					photoPath = getRealPath(uri);
					photoBitmap = BitmapUtil.compressRotateBitmap(photoPath);
					setImage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	private String getRealPath(Uri fileUrl) {
		String fileName = null;
		Uri filePathUri = fileUrl;
		if (filePathUri != null) {
			if (filePathUri.getScheme().toString().compareTo("content") == 0) {
				// content://开头
				Cursor cursor = getContentResolver().query(filePathUri, null,
						null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							fileName = cursor.getString(column_index);
						}
					} finally {
						cursor.close();
					}
				}
			} else if (filePathUri.getScheme().compareTo("file") == 0) {
				// file:///开头的uri
				fileName = filePathUri.toString().replace("file://", "");
			}
		}
		return fileName;
	}

	/**
	 * 扫描图片生成一张地址，放到手机的相册目录下
	 * 
	 * @param file
	 */
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		this.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Puts photoBitmap into the first empty slot. If none is empty, it replaces the slot image.
	 */
	private void setImage() {
		Iterator<Integer> iterator = photoMap.keySet().iterator();
		flag = false;
		while (iterator.hasNext()) {
			Integer next = iterator.next();
			Map<String, Bitmap> tempMap = photoMap.get(next);
			if (tempMap == null) {
				imageView = (ImageView) findViewById(next);
				imageView.setImageBitmap(photoBitmap);
				imageView.setVisibility(View.VISIBLE);
				tempMap = new HashMap<String, Bitmap>();
				tempMap.put(photoPath, photoBitmap);
				photoMap.put(next, tempMap);
				flag = true;

				// Shows the clear view that belongs to the slot just filled.
				switch (next) {
				case R.id.image:
					bu.setVisibility(View.VISIBLE);
					break;
				case R.id.image1:
					bu1.setVisibility(View.VISIBLE);
					break;
				case R.id.image2:
					bu2.setVisibility(View.VISIBLE);
					break;
				}
				// Stops after the first free slot, so one image fills one slot.
				break;
			}
		}
		// 没有空位时替换第一张图片
		if (!flag) {
			imageView = (ImageView) findViewById(R.id.image);
			imageView.setImageBitmap(photoBitmap);
			Map<String, Bitmap> tempMap = new HashMap<String, Bitmap>();
			tempMap.put(photoPath, photoBitmap);
			photoMap.put(R.id.image, tempMap);
		}
	}

	/**
	 * Created as an activity field, so it runs on the main thread and can touch views for the
	 * worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_SUCCESS:
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				// On success the caller gets a string such as "u1,u2" under "photoUrl".
				bundle.putSerializable("photoUrl", uploadResultUrls.toString());
				intent.putExtras(bundle);
				// The launching intent is reused as the result, so the caller receives it in its
				// onActivityResult.
				setResult(RESULT_OK, intent);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				finish();
				break;
			// On failure the activity stays open with its slots intact, so the user can press
			// confirm again.
			case UPLOAD_FAIL:
				new AlertDialog.Builder(CameraActivity.this).setTitle("文件上传")
						.setMessage("文件上传失败,请重试").setPositiveButton("确定", null).show();
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
}
