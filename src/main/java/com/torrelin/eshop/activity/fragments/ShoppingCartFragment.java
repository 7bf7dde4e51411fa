/*
 * Shows the signed-in user's cart, read from the local database, in a list, and offers checkout or
 * deletion of the checked items. onResume reloads the rows through loadData, which posts an
 * OperationEvent. onEventMainThread receives that event and updates the total, the select-all box
 * and whether the bottom bar shows. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy. Checkout sends the checked goods to the balance API, opens
 * ShoppingPayActivity with a payment URL built from the reply, and then removes those items from
 * the cart.
 */
package com.torrelin.eshop.activity.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.MainActivity;
import com.torrelin.eshop.activity.ShoppingPayActivity;
import com.torrelin.eshop.adapter.CartAdapter;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.base.BaseFragment;
import com.torrelin.eshop.bean.BalanceData;
import com.torrelin.eshop.bean.BalanceJSonData;
import com.torrelin.eshop.db.DBCart;
import com.torrelin.eshop.db.DBManipulater;
import com.torrelin.eshop.event.OperationEvent;
import com.torrelin.eshop.event.RefreshCartEvent;
import com.torrelin.eshop.net.OkHttpClientManager;
import com.torrelin.eshop.net.RequestAPI;
import com.torrelin.eshop.util.DrawableHelper;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener{
	public static final String TAG = "ShoppingCartFragment";
	private View mView;


	private TextView mEditTv,mTotal;
	private CheckBox mCbAll;
	private Button mBtnDo;


	private BaseActivity mActivity;
	private ListView mListView;
	private DBManipulater mDBManipulater;
    private CartAdapter mCartAdapter;
	/**
	 * False means checkout mode, where the action button reads 结算; true means delete mode, where
	 * it reads 删除 and the edit link reads 完成.
	 */
	private boolean isEditState = false;
	private MyDialog dialog;
	private RelativeLayout bottomLayout;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);
		// mActivity is already set here because onAttach runs before onCreate in the fragment
		// lifecycle.
		mDBManipulater = new DBManipulater(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_shoppingcart, null);

		mListView = (ListView) mView.findViewById(R.id.lv_cart);

		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.empty_layout);
		bottomLayout = (RelativeLayout) mView.findViewById(R.id.rl_bottom);
		mListView.setEmptyView(layout);

		View view = layout.findViewById(R.id.btn_go);
		view.setBackgroundDrawable(DrawableHelper.newSelector(getActivity(), Color.parseColor("#EE002A"), Color.parseColor("#b0EE002A"), 2));

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casting the host to MainActivity makes this fragment usable only inside it; tab
				// 1 is selected and recorded as the current position.
				MainActivity activity = (MainActivity) getActivity();
				activity.onTabSelect(1);
				activity.setPosition(1);
			}
		});

		mEditTv = (TextView) mView.findViewById(R.id.tv_edit);
		mTotal = (TextView) mView.findViewById(R.id.tv_total);
		mCbAll = (CheckBox) mView.findViewById(R.id.cb_goods);
		mBtnDo = (Button) mView.findViewById(R.id.btn_do);

		mEditTv.setOnClickListener(this);
		mBtnDo.setOnClickListener(this);
		mCbAll.setOnClickListener(this);


		// isEditState is a fragment field, so a recreated view keeps the mode chosen earlier; the
		// edit link stays hidden until onEventMainThread finds rows.
		mEditTv.setText(isEditState ? "完成" : "编辑");
		mBtnDo.setText(isEditState ? "删除" : "结算");
		mTotal.setText("合计：￥0.00");
		mEditTv.setVisibility(View.GONE);

		return mView;
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The adapter is created here, before onResume first uses it.
		mCartAdapter = new CartAdapter(mActivity);
		mListView.setAdapter(mCartAdapter);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Passing the adapter's current selection lets a reload from the database keep the user's
		// checked items.
		loadData(mCartAdapter.getSelectList());
	}

	private void loadData(List<DBCart> selects) {
		// The adapter is emptied first so rows already shown are not added a second time.
		mCartAdapter.removeAll();
		List<DBCart> list = mDBManipulater.getDBCartList(UserUtils.getUserNameFromLocalSharedPrefenrese(mActivity));
		if(list!=null && !list.isEmpty()){
			mCartAdapter.addAll(list);
			if(selects!=null && !selects.isEmpty()){
				mCartAdapter.setSelectList(selects);
			}
		}

		// The handler below receives this event on the main thread and refreshes the total, the
		// select-all box and the bottom bar unless the event asks for a full reload.
		EventBus.getDefault().post(new OperationEvent(true,false));
	}


	/**
	 * Each event also posts a RefreshCartEvent for other subscribers. Only an event that is both
	 * refresh and reload rereads the database; every other event, including null, just recomputes
	 * the total and the select-all state. With zero rows, the bottom bar and the edit link are
	 * hidden.
	 */
	public void onEventMainThread(OperationEvent event){

		EventBus.getDefault().post(new RefreshCartEvent());

		if(event!=null && event.isRefresh() && event.isReLoad()){
			loadData(mCartAdapter.getSelectList());

		}else {
			mTotal.setText(mCartAdapter.getTotalMoney());//合计
			mCbAll.setChecked(mCartAdapter.isCheckAllOn());//全选
		}
		if(mCartAdapter.getCount() != 0){
			bottomLayout.setVisibility(View.VISIBLE);
			mEditTv.setVisibility(View.VISIBLE);
		}else {
			bottomLayout.setVisibility(View.GONE);
			mEditTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering to a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// getActivity() is the activity just attached; the cast requires the host to extend
		// BaseActivity.
		mActivity = (BaseActivity) getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit:
			isEditState = !isEditState;
			mEditTv.setText(isEditState ? "完成" : "编辑");
			mBtnDo.setText(isEditState ? "删除" : "结算");

			break;
		case R.id.cb_goods://全选
			// When the click arrives, the checkbox already holds its new state, so checked means
			// select every row and unchecked means clear the selection.
			if(((CheckBox)v).isChecked()){
				mCartAdapter.selectAll();
			}else{
				mCartAdapter.clearAllList();
			}
			EventBus.getDefault().post(new OperationEvent(true,false));
			break;
		case R.id.btn_do:
			if(isEditState){
				LogUtil.e("删除商品");
				// Deleting requires at least one checked item; otherwise only a prompt is shown.
				if(mCartAdapter.getSelectList().isEmpty()){
					ToastUtil.showShort(mActivity,"请选择商品");
					return;
				}
				clearProducts();

			}else{
				LogUtil.e("结算");
				postOrder();
			}
			break;
		}
	}

	private void clearProducts() {
		//创建自定义dialog
		dialog = new MyDialog(mActivity, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCartAdapter.deleteSelectCart();
					dialog.dismiss();
				}
			});
		dialog.show();
	}

	/**
	 * The dialog is built in onCreate. The confirm button runs the listener given by the caller,
	 * and the cancel button only dismisses.
	 */
	private class MyDialog extends Dialog  {
		View.OnClickListener onClickListener;


		public MyDialog(Context context, View.OnClickListener onClickListener) {
			super(context, R.style.QNDialog);
			this.onClickListener = onClickListener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.lijisong_dialog_shopcart_clear);
			setCanceledOnTouchOutside(true);
			Button btn_confir = (Button) findViewById(R.id.btn_confir);
			Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
			TextView clearTitle = (TextView) findViewById(R.id.clear_title);
			clearTitle.setText("确认删除商品吗？");
			btn_confir.setOnClickListener(onClickListener);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}


	}
	/**
	 * String.valueOf turns null into "null" and a boolean into "true" or "false" before encoding,
	 * so "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the checked exception cannot
	 * occur and is rethrown unchecked.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void postOrder() {
		List<DBCart> itmes = mCartAdapter.getSelectList();
		if(itmes.isEmpty()){
			ToastUtil.showShort(mActivity,"您还没有选择商品");
			return;
		}

		// These are parallel arrays: goodsIds[i] and goodsCounts[i] describe the same selected
		// item.
		Long []goodsIds = new Long[itmes.size()];
		Integer []goodsCounts = new Integer[itmes.size()];

		for(int i=0;i<itmes.size();i++){
			goodsIds[i] = itmes.get(i).getGoodsId();
			goodsCounts[i] = itmes.get(i).getGoodsCount();
		}


		// The loading indicator is shown in onBefore and closed in onAfter, which wraps the
		// request whatever its outcome.
		RequestAPI.balance(mActivity, false, goodsIds, goodsCounts, "", "", "", "", "", "", new OkHttpClientManager.ResultCallback<BalanceData>() {
			@Override
			public void onError(Request paramRequest, Exception e) {
				LogUtil.e(e.toString());
				ToastUtil.showShort(mActivity,"服务器繁忙,请稍后再试");
			}

			@Override
			public void onBefore(Request request) {
				mActivity.showLoading("结算中，请稍后");
			}

			@Override
			public void onAfter() {
				mActivity.closeLoading();

			}

			@Override
			public void onResponse(BalanceData response) {

				LogUtil.e(response == null ? "NULL" : response.toString());
				if (response != null && response.getData() != null) {

					BalanceJSonData content = response.getData();
					if (content != null) {
						//跳转网页支付
						Intent intent = new Intent(mActivity,ShoppingPayActivity.class);
						// The server's redirect path is appended to the fixed host. Every query
						// value is URL-encoded, so addresses with spaces or Chinese characters
						// survive in the query string.
						String URL = "http://app1.eshop.example/b2cshop" + content.getRedirectUrl() + "?address=" + encodeParam(content.getAddress())
								+ "&isnowdelivery=" + encodeParam(content.isnowdelivery()) + "&strQuantitys=" +encodeParam(content.getStrQuantitys())+
								"&province="+encodeParam(content.getProvince())+"&strIds="+encodeParam(content.getStrIds())+
								"&district="+encodeParam(content.getDistrict())+"&orderId="+encodeParam(content.getOrderId())+
								"&storeCode="+encodeParam(content.getStoreCode())+"&receiverKey="+encodeParam(content.getReceiverKey());
						intent.putExtra("URL",URL);
						startActivity(intent);
						// The checked items are removed from the cart once the payment page has
						// been launched.
						mCartAdapter.deleteSelectCart();

					} else {
						ToastUtil.showShort(mActivity,"服务器繁忙,请稍后再试");

					}
				}else if(response != null && response.getCode().equals("fail")){
					ToastUtil.showShort(mActivity,response.getMsg());
				} else {
					ToastUtil.showShort(mActivity,"亲,请稍后再试");

				}

			}
		});
	}



}
