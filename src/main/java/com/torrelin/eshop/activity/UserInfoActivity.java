/*
 * Shows and edits the user's profile: nickname, gender, birthday and head picture, with entry
 * points to the password, address and card screens. Each network call runs on a new background
 * thread and posts its result to a CallBackHandler on the main looper, which updates the views.
 * initData loads the profile at creation and again whenever the nickname or gender editor returns
 * RESULT_OK. Birthday and head picture changes go straight to UserSetAction.setBaseUserInfo. A
 * head picture goes from gallery or camera to the system crop (request 3), is saved to the cache
 * and uploaded, and the returned URL is then sent as a profile update.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.UserInfoEntity;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.net.UserSetAction;
import com.torrelin.eshop.netbiz.AllNetBiz;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;
import com.torrelin.eshop.view.CircleImageView;
import com.torrelin.eshop.view.SelectPicPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("InlinedApi")
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag passed to LogUtil by updatePic.
	 */
	private static final String TAG="UserInfoActivity";
	//上传图片成功
	protected static final int UPDATE_HEADPIC_SUCCESS = 4000;
	//上传图片失败
	protected static final int UPDATE_HEADPIC_FAILURE = 4001;
	/**
	 * Fetched again from WeiboImageLoader on every successful profile message, not in onCreate.
	 */
	WeiboImageLoader imageLoader;
	
	
	TextView userinfo_title_titletext;
	
	CircleImageView userinfo_head_image;
	TextView userinfo_nickname_text;
	TextView userinfo_sex_text;
	TextView userinfo_birthday_text;
	ImageView userinfo_title_imageback;
	ImageView userinfo_title_search;
	ImageView userinfo_title_dialogtext;
	
	
	RelativeLayout userinfo_head_layout;
	RelativeLayout userinfo_nickname_layout;
	RelativeLayout userinfo_sex_layout;
	RelativeLayout userinfo_birthday_layout;
	RelativeLayout userinfo_password_layout;
	RelativeLayout userinfo_address_layout;
	
	/**
	 * Shared by the nickname and gender editors; any RESULT_OK reply reloads the whole profile. It
	 * does not overlap the picture request codes 1, 2 and 3.
	 */
	private static final int REQUESTCODE_UDATEUSERINFO = 3000;
	/**
	 * The handler has no case for SETBASEUSERINFO_FAILURE, so that message only closes the loading
	 * indicator.
	 */
	protected static final int SETBASEUSERINFO_SUCCESS = 200;
	protected static final int SETBASEUSERINFO_FAILURE = 404;
	/**
	 * Last profile received; stays null until the first success, which is why the gender and
	 * birthday clicks check it.
	 */
	UserInfoEntity userInfoEntity;
	private CallBackHandler callBackHandler;
	
	/**
	 * A new popup is created on each head-layout click.
	 */
	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
	/**
	 * Timestamp file name of the latest camera capture. It is set before the camera starts and
	 * read back in onActivityResult for request 2 to find the image.
	 */
	protected String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.activity_userinfo);
		// onCreate runs on the main thread, so this looper is the main one and handleMessage may
		// touch views.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		statusBarTV = (TextView) this.findViewById(R.id.status_bar);
		// With a translucent status bar the content would sit under it, so the status_bar view is
		// sized to the bar's height to pad the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		// Views must be bound before any callback message can write to them.
		init();
		initData();
	}
	private TextView statusBarTV;
	/**
	 * Builds the profile URL from the configured base URL and fetches it off the main thread. A
	 * null result is reported as SETBASEUSERINFO_FAILURE.
	 */
	private void initData() {
		try {
			String baseUrl = Utils.baseUrlGetFromStringXML(this);
			final String url = new StringBuilder(String.valueOf(baseUrl)).append("/member/getBase.jhtml").toString();
			new Thread(new Runnable() {
				@Override
				public void run() {
					UserInfoEntity userInfo = new AllNetBiz().getUserInfo(url, UserInfoActivity.this);
					if (userInfo != null) {
						Message msg = new Message();
						msg.what = SETBASEUSERINFO_SUCCESS;
						msg.obj = userInfo;
						callBackHandler.sendMessage(msg);
					} else {
						callBackHandler.sendEmptyMessage(SETBASEUSERINFO_FAILURE);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Binds every view field and routes all clickable rows to onClick.
	 */
	public void init(){
		userinfo_head_layout=(RelativeLayout) findViewById(R.id.userinfo_head_layout);
		userinfo_head_image = (CircleImageView) findViewById(R.id.userinfo_head_image);
		
		userinfo_nickname_layout=(RelativeLayout) findViewById(R.id.userinfo_nickname_layout);
		userinfo_nickname_text = (TextView) findViewById(R.id.userinfo_nickname_text);
		userinfo_sex_layout=(RelativeLayout) findViewById(R.id.userinfo_sex_layout);
		userinfo_sex_text = (TextView) findViewById(R.id.userinfo_sex_text);
		userinfo_birthday_layout=(RelativeLayout) findViewById(R.id.userinfo_birthday_layout);
		userinfo_birthday_text = (TextView) findViewById(R.id.userinfo_birthday_text);
		userinfo_password_layout=(RelativeLayout) findViewById(R.id.userinfo_password_layout);
		userinfo_address_layout=(RelativeLayout) findViewById(R.id.userinfo_address_layout);
		
		userinfo_title_imageback=(ImageView) findViewById(R.id.userinfo_title_imageback);
		userinfo_title_titletext = (TextView) findViewById(R.id.userinfo_title_titletext);
		userinfo_title_search=(ImageView) findViewById(R.id.userinfo_title_search);
		userinfo_title_dialogtext=(ImageView) findViewById(R.id.userinfo_title_dialogtext);
		
		userinfo_title_imageback.setOnClickListener(this);
		userinfo_title_search.setOnClickListener(this);
		userinfo_title_dialogtext.setOnClickListener(this);
		userinfo_head_layout.setOnClickListener(this);
		userinfo_nickname_layout.setOnClickListener(this);
		userinfo_sex_layout.setOnClickListener(this);
		userinfo_birthday_layout.setOnClickListener(this);
		userinfo_password_layout.setOnClickListener(this);
		userinfo_address_layout.setOnClickListener(this);
		findViewById(R.id.rl_card).setOnClickListener(this);
	}
	
	//用户信息的点击监听
	@Override
	public void onClick(View v) {
		// Dispatches on view id. The card, password and address rows just open their screens,
		// while nickname and gender expect a result.
		switch(v.getId()){
		case R.id.userinfo_title_imageback:
			this.finish();
			break;
		case R.id.rl_card:
			startActivity(new Intent(UserInfoActivity.this,AddCardActicity.class));
			break;
		case R.id.userinfo_head_layout://头像布局
			// The popup's buttons are handled by itemsOnClick.
			menuWindow = new SelectPicPopupWindow(UserInfoActivity.this, itemsOnClick);
			//显示窗口   设置layout在PopupWindow中显示的位置  
			menuWindow.showAtLocation(v, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.userinfo_nickname_layout://昵称布局
			Intent nickName = new Intent(this,ModifyNameActivity.class);
			Bundle bundle = new Bundle();
			// The editor starts from the nickname as currently displayed, not from userInfoEntity.
			bundle.putString("nickName", userinfo_nickname_text.getText().toString());
			nickName.putExtras(bundle);
			startActivityForResult(nickName, REQUESTCODE_UDATEUSERINFO);
			break;
		case R.id.userinfo_sex_layout://性别布局
			Intent modifySex = new Intent().setClass(this, ModifySexActivity.class);
			// Passes the raw server gender value, such as "male", or an empty string when the
			// profile or gender is missing.
			if (userInfoEntity != null&&userInfoEntity.getGender()!=null) {
				String gender = userInfoEntity.getGender();
				modifySex.putExtra("sex", gender);
			} else {
				modifySex.putExtra("sex", "");
			}
			startActivityForResult(modifySex, REQUESTCODE_UDATEUSERINFO);
			break;
		case R.id.userinfo_birthday_layout: // 生日点击布局
			try {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.timepicker_layout, (ViewGroup) findViewById(R.id.dialog));
				final DatePicker datepicker = (DatePicker) layout.findViewById(R.id.datePicker);
				// Birth is held as a Long and formatted by Utils.getDateToString, then split on
				// "-". For example, "1990-05-17" gives updateDate(1990, 4, 17), because DatePicker
				// months are zero-based. Fewer than three parts leaves the picker at its default
				// date.
				Long birth = userInfoEntity != null ? userInfoEntity.getBirth() : null;// 年月日
				if (birth != null) {
					String dateToString = Utils.getDateToString(birth);
					String[] split = dateToString.split("-");
					if (split != null && split.length > 2) {
						datepicker.updateDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1,
								Integer.parseInt(split[2]));
					}
				}
				Calendar.getInstance().get(Calendar.YEAR);
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("设置日期");
				ab.setView(layout);
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final int day = datepicker.getDayOfMonth();
						// Converts back to a 1-based month, so picker month 4 gives the string
						// "1990-5-17", which Utils.getStringToDate parses into milliseconds.
						final int month = datepicker.getMonth() + 1;
						final int year = datepicker.getYear();
						final long time = Utils.getStringToDate(year + "-" + month + "-" + day);
						// A future date only shows a toast; no request is sent.
						if (System.currentTimeMillis() < time) { // 判断选择的时间是否超过了当前时间
							Toast.makeText(UserInfoActivity.this, "生日不能超出当前时间，请重新设置", Toast.LENGTH_LONG).show();
						} else {
							new Thread(new Runnable() {
								@Override
								public void run() {
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									// Birth is sent as the decimal string of the millisecond
									// value. A non-null reply refreshes the views through the
									// handler.
									params.add(new BasicNameValuePair("birth", time+""));
									UserInfoEntity userInfoEntity2 = UserSetAction.setBaseUserInfo(UserInfoActivity.this, params);
									if (userInfoEntity2!=null) {
										Message msg = new Message();
										msg.what = SETBASEUSERINFO_SUCCESS;
										msg.obj = userInfoEntity2;
										callBackHandler.sendMessage(msg);
									} else {
										callBackHandler.sendEmptyMessage(SETBASEUSERINFO_FAILURE);
									}
								}
							}).start();
						}
					}
				
				});
				ab.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.userinfo_password_layout://密码布局
			Intent modifyPassword = new Intent().setClass(this, ModifyPasswordActivity.class);
			startActivity(modifyPassword);
			break;

		case R.id.userinfo_address_layout://地址布局
			Intent userinfo_address=new Intent().setClass(this, AddressActivity.class);
			startActivity(userinfo_address);
			break;
		}
	}
	
	//为弹出窗口实现监听类
    private View.OnClickListener  itemsOnClick = new View.OnClickListener(){

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				menuWindow.dismiss();
				//收拾去调用系统拍照功能
				Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Gives each capture a name unique to the second within the cache directory.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				str = formatter.format(curDate);
				// With EXTRA_OUTPUT the camera writes the full image to this file, and
				// onActivityResult rebuilds the same path from str.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Utils.getCachePath(),"/"+str)));   
				startActivityForResult(intent,2);
				break;

			case R.id.btn_pick_photo:
				menuWindow.dismiss();
				//收拾去调用系统SD卡图片功能
				Intent intent2=new Intent(Intent.ACTION_PICK,null);	
				intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
				startActivityForResult(intent2, 1);
				break;

			case R.id.btn_cancel:
				menuWindow.dismiss();
				break;

			default:
				break;
			}			
		}		
	};

	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results by request code. Gallery and crop need a non-null data intent. The camera
		// instead needs RESULT_OK and an existing file, because the image is written to the file
		// rather than returned in data.
		switch (requestCode) {
		case 1://收拾去调用系统SD卡图片功能
			if(data!=null){
				startPhotoZoom(data.getData());
			}
			break;
		case 2://收拾去调用系统拍照功能
			File temp = new File(Utils.getCachePath()+"/"+str);
			if(resultCode == RESULT_OK && temp.exists()){
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 3://收拾去裁剪图片
			if(data!=null){
				setPicToView(data);				
			}
			break;
		// Last case, so the missing break only falls out of the switch.
		case REQUESTCODE_UDATEUSERINFO:
			if (resultCode == RESULT_OK) {
				initData();
			}
		}
		// The superclass is still called for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	//调用系统裁剪图片
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop screen for a square 200 by 200 result. return-data makes the bitmap
		// come back in the "data" extra, which setPicToView reads under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		//设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	//保存裁剪后的图片并上传
	private void setPicToView(Intent picdata) {
		// With no extras nothing happens and no loading indicator is shown.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// Closed by the handler, which calls closeLoading for every message, whether upload
			// success or failure.
			showLoading("");
			Bitmap photo = extras.getParcelable("data");
			// Saved without an extension; updatePic renames it to headpic.jpg before uploading.
			Utils.saveBitmap(Utils.getCachePath(), "headpic", photo);
			new Thread(new Runnable() {
				@Override
				public void run() {
					updatePic();
				}
			}).start();
		}
	}

	/**
	 * Runs on a background thread. It renames the saved picture, uploads it, deletes the local
	 * copy and posts UPDATE_HEADPIC_SUCCESS with the returned path, or UPDATE_HEADPIC_FAILURE. It
	 * returns true only when the upload yields a non-empty path.
	 */
	protected boolean updatePic() {
		boolean flag = false;
		File f = new File(Utils.getCachePath(), "/headpic");
		// The rename result is not checked. If headpic.jpg does not exist afterwards, the else
		// branch reports failure.
		f.renameTo(new File(Utils.getCachePath() + "/headpic.jpg"));

		final File uploadFile = new File(Utils.getCachePath(), "/headpic.jpg");
		if (uploadFile != null&&uploadFile.exists()) {
			final String imgPath = Utils.uploadFile(UserInfoActivity.this, uploadFile);
			try {
				// Deletion sits in try and the message in finally, so a result is posted and the
				// loading indicator closed even if the delete throws.
				Utils.deleteFile(uploadFile);
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (!TextUtils.isEmpty(imgPath)) {
					Message msg = new Message();
					msg.what = UPDATE_HEADPIC_SUCCESS;
					msg.obj = imgPath;
					callBackHandler.sendMessage(msg);
					flag = true;
				} else {
					callBackHandler.sendEmptyMessage(UPDATE_HEADPIC_FAILURE);
					LogUtil.d(TAG, "上传图片失败");
				}
			}
		}else{
			callBackHandler.sendEmptyMessage(UPDATE_HEADPIC_FAILURE);
			LogUtil.d(TAG, "上传的文件未找到");
		}
		return flag;
	}
	
	/**
	 * Receives every background result on the main thread and applies it to the views and state.
	 */
	private class CallBackHandler extends Handler {
		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so even unhandled codes such as SETBASEUSERINFO_FAILURE
			// close the indicator.
			closeLoading();
			switch (msg.what) {
			case SETBASEUSERINFO_SUCCESS:
				// Stored so later gender and birthday clicks start from the latest values.
				userInfoEntity = (UserInfoEntity) msg.obj;
				userinfo_nickname_text.setText(userInfoEntity.getNickName());
				String gender = userInfoEntity.getGender();
				// Maps server values "male" and "female" to the displayed labels; null or any
				// other value shows a blank.
				if (gender != null && gender.equals("male")) {
					userinfo_sex_text.setText("男");
				} else if (gender != null && gender.equals("female")) {
					userinfo_sex_text.setText("女");
				} else {
					userinfo_sex_text.setText("");
				}
				Long birth = userInfoEntity.getBirth();
				if (birth != null) {
					userinfo_birthday_text.setText(Utils.getDateToString(birth));
				} else {
					userinfo_birthday_text.setText("");
				}
				imageLoader = WeiboImageLoader.getImageLoader(UserInfoActivity.this);
				imageLoader.displayHeadImage(userInfoEntity.getPictureUrl(), userinfo_head_image);
				// 发送刷新个人中心的通知
				UserInfoActivity.this.sendBroadcast(new Intent("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER"));
				break;
			case UPDATE_HEADPIC_SUCCESS:
				// Saves the uploaded path locally, then sends it as pictureUrl. A non-null reply
				// comes back as SETBASEUSERINFO_SUCCESS, which redisplays the head image from the
				// server profile.
				final String imgPath = (String) msg.obj;
				ToastUtil.showShort(UserInfoActivity.this, "上传成功");
				UserUtils.setHeadPicFromLocalSharedPrefenrese(UserInfoActivity.this, imgPath);
				try {
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("pictureUrl", imgPath));
							UserInfoEntity userInfoEntity2 = UserSetAction.setBaseUserInfo(UserInfoActivity.this, params);
							if (userInfoEntity2!=null) {
								Message msg = new Message();
								msg.what = SETBASEUSERINFO_SUCCESS;
								msg.obj = userInfoEntity2;
								callBackHandler.sendMessage(msg);
							} else {
								callBackHandler.sendEmptyMessage(SETBASEUSERINFO_FAILURE);
							}
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Shown both when the upload returns an empty path and when the file to upload is
			// missing.
			case UPDATE_HEADPIC_FAILURE:
				ToastUtil.showShort(UserInfoActivity.this, "上传失败");
				break;
			}
		}
	}
}
