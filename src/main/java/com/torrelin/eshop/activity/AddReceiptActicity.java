/*
 * Validates the form on the main thread, then sends the fields as name-value pairs through
 * UserSetAction from a worker thread. A Handler message carries the outcome back to the main
 * thread, where it closes the loading view and either finishes with RESULT_OK or shows a failure
 * toast.
 */
package com.torrelin.eshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.UserReceivingAddress;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.net.UserSetAction;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The delivery address form: a new address, or (extra from "updateAddress") the address the extras
 * carry, to change. Saving sends it to the server and returns RESULT_OK, so the address list
 * reloads.
 */
public class AddReceiptActicity extends BaseActivity
{
	/**
	 * The what codes that the worker thread posts and handleMessage reads.
	 */
	private static final int SAVE_SUCCESS = 1;
	private static final int SAVE_FAILURE = 2;

	private EditText consignee, phone, province, city, district, address;
	private CheckBox isDefault;
	private String addId;

	/**
	 * Created with no Looper argument while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views and call finish.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			closeLoading();
			if (msg.what == SAVE_SUCCESS)
			{
				showShortToast("保存成功");
				setResult(RESULT_OK);
				finish();
			}
			else
			{
				showShortToast("保存失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_receipt);
		consignee = (EditText) findViewById(R.id.receipt_consignee);
		phone = (EditText) findViewById(R.id.receipt_phone);
		province = (EditText) findViewById(R.id.receipt_province);
		city = (EditText) findViewById(R.id.receipt_city);
		district = (EditText) findViewById(R.id.receipt_district);
		address = (EditText) findViewById(R.id.receipt_address);
		isDefault = (CheckBox) findViewById(R.id.receipt_default);
		Intent intent = getIntent();
		// Any other "from" value, or none, leaves the form empty and addId null.
		if ("updateAddress".equals(intent.getStringExtra("from")))
		{
			addId = intent.getStringExtra("addressAddId");
			consignee.setText(intent.getStringExtra("addressConsignee"));
			phone.setText(intent.getStringExtra("addressPhone"));
			province.setText(intent.getStringExtra("addressProvince"));
			city.setText(intent.getStringExtra("addressCity"));
			district.setText(intent.getStringExtra("addressDistrict"));
			address.setText(intent.getStringExtra("addressAddress"));
			isDefault.setChecked(intent.getBooleanExtra("isDefaultAddress", false));
		}
		findViewById(R.id.title_imageback).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(R.id.receipt_save).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				save();
			}
		});
	}

	private void save()
	{
		// The checks run in order and stop at the first failure, each with its own toast. text()
		// trims, so input of only spaces counts as empty.
		if (text(consignee).length() == 0)
		{
			showShortToast("请输入收货人");
			return;
		}
		if (!Utils.isMobileNO(text(phone)))
		{
			showShortToast("请输入正确的手机号");
			return;
		}
		if (text(province).length() == 0 || text(city).length() == 0 || text(district).length() == 0
				|| text(address).length() == 0)
		{
			showShortToast("请输入完整的收货地址");
			return;
		}
		// Final so that the anonymous Runnable can capture it.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id is sent only when editing, so a new address goes without one.
		if (addId != null)
		{
			params.add(new BasicNameValuePair("addId", addId));
		}
		params.add(new BasicNameValuePair("consignee", text(consignee)));
		params.add(new BasicNameValuePair("phone", text(phone)));
		params.add(new BasicNameValuePair("province", text(province)));
		params.add(new BasicNameValuePair("city", text(city)));
		params.add(new BasicNameValuePair("district", text(district)));
		params.add(new BasicNameValuePair("address", text(address)));
		// Sent as "true" or "false".
		params.add(new BasicNameValuePair("isDefault", String.valueOf(isDefault.isChecked())));
		// The loading view opened here is closed in handleMessage on both outcomes.
		showLoading("");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				List<UserReceivingAddress> list = UserSetAction.saveOrUpdateAddressListInfo(AddReceiptActicity.this, params);
				// A non-null list, even an empty one, counts as saved, and null counts as a
				// failure.
				handler.sendEmptyMessage(list != null ? SAVE_SUCCESS : SAVE_FAILURE);
			}
		}).start();
	}

	private static String text(EditText edit)
	{
		return edit.getText().toString().trim();
	}
}
