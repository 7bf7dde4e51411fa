/*
 * Shows the signed-in member's summary screen (name, avatar, favourite and history counts, and
 * badge counts on four order shortcuts) and routes taps to other screens. Member data is fetched
 * in GetUserDtailsBiz on a background thread, parsed into a UserInfo, and handed to handler, which
 * updates the views on the handler's thread. A fetch starts when the view is created, when the
 * fragment becomes visible to the user, and when a FRESHEN_USERCENTER broadcast reaches the
 * receiver registered in onViewCreated and unregistered in onDestroy. Most taps set the id field
 * and then call LoadHttpUrl, which opens SetActivity with a URL chosen from that id.
 */
package com.torrelin.eshop.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.ScanInfoActivity;
import com.torrelin.eshop.activity.SetActivity;
import com.torrelin.eshop.activity.UserInfoActivity;
import com.torrelin.eshop.activity.UserSetActivity;
import com.torrelin.eshop.activity.mobel.entity.TokenInfo;
import com.torrelin.eshop.activity.mobel.entity.UserInfo;
import com.torrelin.eshop.base.BaseFragment;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.user.GetUserNetUrls;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;
import com.torrelin.eshop.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in initView, so one onClick dispatches on the
 * clicked view's id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = "UserCenterFragment";
    private CircleImageView user_image;
    private TextView user_name;
    private TextView tuihuo_count;
    private ImageView user_btn_seting;
    private ImageView user_btn_information;
    private ImageView user_btn_post;
    private TextView user_text_fav_number;
    private TextView user_text_check_number;
    private TextView user_text_tuijian_number;
    private LinearLayout user_ll_myfav;
    private LinearLayout user_ll_mycheckhistory;
    private LinearLayout user_ll_tuijian;
    private LinearLayout user_ll_waitpay;
    private LinearLayout user_ll_getgoods;
    private LinearLayout user_ll_comment;
    private LinearLayout user_ll_putgoods;
    private TextView daifukuan_count;
    private TextView daishouhuo_count;
    private TextView daipingjia_count;
    private RelativeLayout user_rl_order;
    private RelativeLayout user_rl_participate;
    private RelativeLayout user_rl_youhui;
    private RelativeLayout user_rl_share;
    private LinearLayout home_global_title;
    /**
     * Root view inflated in onCreateView; initView looks up every child view from it, so it must
     * be assigned first.
     */
    View view;
    private WeiboImageLoader imageLoader;
    /**
     * Selector read by LoadHttpUrl. onClick writes it immediately before each LoadHttpUrl call,
     * and the two header buttons that do not use it reset it to 0.
     */
    private int id;
    /**
     * Chat token info loaded when the information button is tapped; the other connect paths use
     * local variables instead of this field.
     */
    private TokenInfo tokenInfo;
    /**
     * Current receiver instance, kept so onViewCreated can replace an older one and onDestroy can
     * unregister it.
     */
    private MyBroadCastReceiver broadCastReceiver;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean isLogin = UserUtils.getUserIsloginSharedPrefenrese(getActivity());
            if (isLogin) {
                // The configured base URL plus the member index path; onViewCreated and onReceive
                // build the same string.
                String url = Utils.baseUrlGetFromStringXML(getActivity()) + "/member/phoneIndex.jhtml";
                GetUserDtailsBiz(url, getActivity());
                TokenInfo tokenInfo = UserUtils.getRongyunTokenInfo(getActivity());
                Utils.connect(getActivity(),tokenInfo.getToken());
            }else{
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivityForResult(intent, MyApplication.USER);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_user_new, null);
        imageLoader = WeiboImageLoader.getImageLoader(getActivity().getApplicationContext());
        initView();
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The filter holds this single action, and onReceive checks the action again before
        // refreshing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER");
        //动态广播的注册代码
        if (broadCastReceiver!=null){
            getActivity().unregisterReceiver(broadCastReceiver);
        }
        broadCastReceiver= new MyBroadCastReceiver();
        //将BroadcastReceiver实例与IntentFilter实例作为参数传入Context的registerReceiver()方法中，
        // 就实现了广播接收器BroadcastReceiver的注册
        getActivity().registerReceiver(broadCastReceiver, intentFilter);
        // Loads member data on view creation as well. When setUserVisibleHint also fires while
        // logged in, two fetches can run, and each reply updates the views in the order it
        // arrives.
        boolean isLogin = UserUtils.getUserIsloginSharedPrefenrese(getActivity());
        if (isLogin) {
            String url = Utils.baseUrlGetFromStringXML(getActivity()) + "/member/phoneIndex.jhtml";
            GetUserDtailsBiz(url, getActivity());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds each view from the inflated layout and registers this fragment as click listener on
     * the fifteen clickable ones. The badge and count TextViews get no listener.
     */
    private void initView() {

        user_image = (CircleImageView) view.findViewById(R.id.user_image);
        user_name = (TextView)view.findViewById(R.id.user_name);
        user_btn_seting = (ImageView) view.findViewById(R.id.user_btn_seting);
        user_btn_information = (ImageView)view.findViewById(R.id.user_btn_information);
        user_btn_post = (ImageView)view.findViewById(R.id.user_btn_post);
        user_text_fav_number = (TextView)view.findViewById(R.id.user_text_fav_number);
        user_text_check_number = (TextView)view.findViewById(R.id.user_text_check_number);
        user_text_tuijian_number = (TextView)view.findViewById(R.id.user_text_tuijian_number);
        user_ll_myfav = (LinearLayout)view.findViewById(R.id.user_ll_myfav);
        user_ll_mycheckhistory = (LinearLayout)view.findViewById(R.id.user_ll_mycheckhistory);
        user_ll_tuijian = (LinearLayout)view.findViewById(R.id.user_ll_tuijian);
        user_ll_waitpay = (LinearLayout)view.findViewById(R.id.user_ll_waitpay);
        user_ll_getgoods = (LinearLayout)view.findViewById(R.id.user_ll_getgoods);
        user_ll_comment = (LinearLayout)view.findViewById(R.id.user_ll_comment);
        user_ll_putgoods = (LinearLayout)view.findViewById(R.id.user_ll_putgoods);
        daifukuan_count = (TextView)view.findViewById(R.id.daifukuan_count);
        daishouhuo_count = (TextView)view.findViewById(R.id.daishouhuo_count);
        daipingjia_count = (TextView)view.findViewById(R.id.daipingjia_count);
        tuihuo_count = (TextView) view.findViewById(R.id.tuihuo_count);
        user_rl_order  = (RelativeLayout) view.findViewById(R.id.user_rl_order);
        user_rl_participate= (RelativeLayout) view.findViewById(R.id.user_rl_participate);
        user_rl_youhui = (RelativeLayout) view.findViewById(R.id.user_rl_youhui);
        user_rl_share = (RelativeLayout) view.findViewById(R.id.user_rl_share);
        user_image.setOnClickListener(this);
        user_btn_seting.setOnClickListener(this);
        user_btn_information.setOnClickListener(this);
        user_btn_post.setOnClickListener(this);
        user_ll_myfav.setOnClickListener(this);
        user_ll_mycheckhistory.setOnClickListener(this);
        user_ll_tuijian.setOnClickListener(this);
        user_ll_waitpay.setOnClickListener(this);
        user_ll_getgoods.setOnClickListener(this);
        user_ll_comment.setOnClickListener(this);
        user_ll_putgoods.setOnClickListener(this);
        user_rl_order.setOnClickListener(this);
        user_rl_participate.setOnClickListener(this);
        user_rl_youhui.setOnClickListener(this);
        user_rl_share.setOnClickListener(this);
    }

    /**
     * Opens SetActivity with the URL that GetUserNetUrls.getUsersUrl builds from the current id.
     * Callers must set id first, since the method reads only the field. The URL is computed once
     * for the extra and again for the log line.
     */
    private void LoadHttpUrl() {
        Intent intent = new Intent();
        intent.putExtra("URL", GetUserNetUrls.getUsersUrl(id, getActivity()));
        LogUtil.d(TAG, "GetUserNetUrls.getUsersUrl(id, getActivity())" + GetUserNetUrls.getUsersUrl(id, getActivity()));
        intent.setClass(getActivity(), SetActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_ll_myfav:
                // Example: tapping user_ll_myfav sets id to 2, so LoadHttpUrl passes
                // getUsersUrl(2, activity) as the URL extra.
                id = 2;
                LoadHttpUrl();
                break;
            case R.id.user_ll_mycheckhistory:
                id =3;
                LoadHttpUrl();
                break;
            case R.id.user_ll_waitpay:
                id =4;
                LoadHttpUrl();
                break;
            case R.id.user_ll_getgoods:
                id =5;
                LoadHttpUrl();
                break;
            case R.id.user_ll_comment:
                id =6;
                LoadHttpUrl();
                break;
            case R.id.user_ll_putgoods:
                id =7;
                LoadHttpUrl();
                break;
            case R.id.user_rl_order:
                id =8;
                LoadHttpUrl();
                break;
            case R.id.user_rl_youhui:
                id =10;
                LoadHttpUrl();
                break;
            case R.id.user_image:
                // Uses the fragment's own startActivity, unlike the other branches, which go
                // through getActivity().
                startActivity(new Intent().setClass(getActivity(), UserInfoActivity.class));
                break;
            case R.id.user_btn_seting:
                // Resets id. This launch does not read it, so it only affects what a later
                // LoadHttpUrl would see if called without setting id.
                id = 0;
                getActivity().startActivity(new Intent(getActivity(), UserSetActivity.class));
                break;
            case R.id.user_btn_information:
                id =0;

                // The chat branch runs only when RongIM.getInstance() is non-null. A logged-in
                // user is connected with the stored token before the conversation opens. A
                // logged-out user still reaches startConversation, without a connect call here.
                if (RongIM.getInstance() != null){
                    boolean isLogin = UserUtils.getUserIsloginSharedPrefenrese(getActivity());
                    if (isLogin) {
                        tokenInfo = UserUtils.getRongyunTokenInfo(getActivity());
                        Utils.connect(getActivity(),tokenInfo.getToken());
                    }
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.APP_PUBLIC_SERVICE,
                            "YOUR_CUSTOMER_SERVICE_ID", "title");
                }
                break;
            case R.id.user_btn_post:
                id =9;
                LoadHttpUrl();
                break;
            case R.id.user_ll_tuijian:
                // These three items skip id and LoadHttpUrl and pass a fixed URL string as the
                // extra.
                Intent intent7 = new Intent();
                intent7.putExtra("URL", "http://app.shop.example/b2c/vwhistory/recommendList.jhtml");
                intent7.setClass(getActivity(), SetActivity.class);
                getActivity().startActivity(intent7);
                break;
            case R.id.user_rl_participate:
                Intent intent8 = new Intent();
                intent8.putExtra("URL", "http://app.shop.example/b2c/member/myParticipation/list.jhtml");
                intent8.setClass(getActivity(), SetActivity.class);
                getActivity().startActivity(intent8);
                break;
            case R.id.user_rl_share:
                Intent intent9 = new Intent();
                intent9.putExtra("URL", "http://app.shop.example/b2c/member/share/ljshd-step1.jhtml");
                intent9.setClass(getActivity(), ScanInfoActivity.class);
                getActivity().startActivity(intent9);
                break;

        }
    }

    /**
     * Posts to url on a new thread and reports to handler by message code: 0 when
     * HttpUrlClient.post returns null, 1 with a UserInfo when code is "succ", 2 with the server
     * message otherwise, and -1 when anything throws, including a JSONException from a missing
     * key. Each call starts its own thread and does not block the caller.
     */
    public void GetUserDtailsBiz(final String url, final Context context) {
        LogUtil.d(TAG, "url==" + url);
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = HttpUrlClient.post(url, context);
                    LogUtil.d(TAG, "result==" + result);
                    if (result == null) {
                        handler.sendEmptyMessage(0);
                    } else {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        Message msg = new Message();
                        if (code.equals("succ")) {
                            // Counts default to 0, so a key absent from every data element shows
                            // as zero and hides its badge.
                            int viewhistorycount = 0;
                            int favoritesize = 0;
                            int needPay = 0;
                            int returns = 0;
                            int appraise = 0;
                            int waitReceipt = 0;
                            JSONArray array = object.getJSONArray("data");
                            // Each element of data is checked against the keys in a fixed order,
                            // and only the first matching key is read, so an element holding both
                            // needPay and returns sets only needPay. A later element with the same
                            // key overwrites the earlier value, and optInt gives 0 when the value
                            // is not a number.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                if (jsonObject.has("viewhistorycount")) {
                                    viewhistorycount = jsonObject.optInt("viewhistorycount");
                                } else if (jsonObject.has("favoritesize")) {
                                    favoritesize = jsonObject.optInt("favoritesize");
                                } else if (jsonObject.has("needPay")) {
                                    needPay = jsonObject.optInt("needPay");
                                } else if (jsonObject.has("returns")) {
                                    returns = jsonObject.optInt("returns");
                                } else if (jsonObject.has("appraise")) {
                                    appraise = jsonObject.optInt("appraise");
                                } else if (jsonObject.has("waitReceipt")) {
                                    waitReceipt = jsonObject.optInt("waitReceipt");
                                }
                            }
                            // Unlike the counts, member and its nickName, pictureUrl and gender
                            // are required. getJSONObject and getString throw if any is absent,
                            // and the catch then reports -1 instead of sending a partial UserInfo.
                            JSONObject object1 = object.getJSONObject("member");
                            String nickName = object1.getString("nickName");
                            String pictureUrl = object1.getString("pictureUrl");
                            String gender = object1.getString("gender");
                            UserInfo userInfo = new UserInfo();
                            userInfo.setNickName(nickName);
                            userInfo.setPictureUrl(pictureUrl);
                            userInfo.setGender(gender);
                            userInfo.setViewhistorycount(viewhistorycount);
                            userInfo.setFavoritesize(favoritesize);
                            userInfo.setNeedPay(needPay);
                            userInfo.setReturns(returns);
                            userInfo.setAppraise(appraise);
                            userInfo.setWaitReceipt(waitReceipt);
                            msg.obj = userInfo;
                            msg.what = 1;
                        } else {
                            // The failure branch also needs a message key. Without one, the
                            // JSONException leads to -1 rather than 2.
                            String message = object.getString("message");
                            msg.obj = message;
                            msg.what = 2;
                        }
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created in a field initializer with no Looper argument, so it binds to the looper of the
     * thread that constructs the fragment, and the worker thread's messages are processed there.
     * Only what == 1 changes the screen; 0, 2 and -1 reach default and are dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        UserInfo userInfo = (UserInfo) msg.obj;
                        user_text_fav_number.setText("" + userInfo.getFavoritesize());
                        user_text_check_number.setText("" + userInfo.getViewhistorycount());
                        user_name.setText("" + userInfo.getNickName());
                        // The avatar URL is also saved locally, but only while the fragment still
                        // has an activity.
                        imageLoader.displayHeadImage(userInfo.getPictureUrl(), user_image);
                        if (getActivity() != null){
                            UserUtils.setHeadPicFromLocalSharedPrefenrese(getActivity(), userInfo.getPictureUrl());
                        }

                        int needPay = userInfo.getNeedPay();
                        int returns = userInfo.getReturns();
                        int appraise = userInfo.getAppraise();
                        int waitReceipt = userInfo.getWaitReceipt();
                        // Each of the four badges follows the same rule: hidden at 0 or below, the
                        // number itself from 1 to 99, and 99+ above that. Example: needPay 150
                        // shows 99+, 7 shows 7, and 0 hides daifukuan_count.
                        if (needPay > 0) {
                            daifukuan_count.setVisibility(View.VISIBLE);
                            if(needPay >99){
                                daifukuan_count.setText("99+");
                            }else {
                                daifukuan_count.setText(needPay+"");
                            }
                        } else {
                            daifukuan_count.setVisibility(View.GONE);
                        }
                        if (waitReceipt > 0) {
                            daishouhuo_count.setVisibility(View.VISIBLE);
                            if(waitReceipt >99){
                                daishouhuo_count.setText("99+");
                            }else {
                                daishouhuo_count.setText(waitReceipt+"");
                            }
                        } else {
                            daishouhuo_count.setVisibility(View.GONE);
                        }
                        if (appraise > 0) {
                            daipingjia_count.setVisibility(View.VISIBLE);
                            if(appraise > 99){
                                daipingjia_count.setText("99+");
                            }else {
                                daipingjia_count.setText(appraise+"");
                            }
                        } else {
                            daipingjia_count.setVisibility(View.GONE);
                        }
                        if (returns > 0) {
                            tuihuo_count.setVisibility(View.VISIBLE);
                            if(returns > 99){
                                tuihuo_count.setText("99+");
                            }else {
                                tuihuo_count.setText(returns+"");
                            }
                        } else {
                            tuihuo_count.setVisibility(View.GONE);
                        }

                        // When Constant.hasMessage is set, a successful refresh also opens
                        // SetActivity on Constant.messageUrl, tagged with from=message.
                        if (Constant.hasMessage) {
                            Intent intent = new Intent();
                            intent.putExtra("from", "message");
                            intent.putExtra("URL", Constant.messageUrl);
                            intent.setClass(getActivity(), SetActivity.class);
                            startActivity(intent);
                        }
                        // Reconnects chat with the stored token, then sends LOGIN_SUCCESS to any
                        // receivers registered for it.
                        TokenInfo tokenInfo = UserUtils.getRongyunTokenInfo(getActivity());
                        Utils.connect(getActivity(),tokenInfo.getToken());

                        getActivity().sendBroadcast(new Intent("com.torrelin.eshop.broadcast.LOGIN_SUCCESS"));
                    } catch (Exception e) {
                        LogUtil.d(TAG, "e=" + e.toString());
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        if (broadCastReceiver!=null){
            //注销动态注册的广播
            getActivity().unregisterReceiver(broadCastReceiver);

        }
        super.onDestroy();
    }

    //广播接收器
    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        //接收到广播
        public void onReceive(Context context, Intent intent) {

            String action =intent.getAction();
            LogUtil.d(TAG,"action=="+action);
            // Checks the action for null before comparing. A matching broadcast triggers the same
            // member fetch as onViewCreated, but without checking the login flag first.
            if (action!=null && action.equals("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER")){
                String url = Utils.baseUrlGetFromStringXML(getActivity()) + "/member/phoneIndex.jhtml";
                GetUserDtailsBiz(url, getActivity());
            }

        }
    }

}
