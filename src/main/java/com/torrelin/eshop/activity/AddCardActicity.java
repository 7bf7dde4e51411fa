/*
 * Shows a bank-card form that is prefilled from the server and saved back to it. On creation the
 * views are bound, then getCard requests the stored card and, if data comes back, copies its four
 * fields into the edit texts. The save button reads the same four fields, validates them with
 * checkInput and only then sends them through RequestAPI.addCard, showing a loading indicator
 * while the request runs.
 */
package com.torrelin.eshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbStrUtil;
import com.squareup.okhttp.Request;
import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.bean.CardData;
import com.torrelin.eshop.bean.CardJsonData;
import com.torrelin.eshop.bean.DataRoot;
import com.torrelin.eshop.net.OkHttpClientManager;
import com.torrelin.eshop.net.RequestAPI;
import com.torrelin.eshop.util.LogUtil;

public class AddCardActicity extends BaseActivity {
	EditText etName, etBank, etBankSub, etCardNum;
	Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // initView must run before getCard, because the response callback writes into the edit
        // texts that initView binds.
        initView();
        getCard();
        findViewById(R.id.userinfo_title_imageback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSave();
			}
		});
    }

	private void initView() {
	    etName = (EditText) findViewById(R.id.et_name);
	    etBank = (EditText) findViewById(R.id.et_bank);
	    etBankSub = (EditText) findViewById(R.id.et_bank_sub);
	    etCardNum = (EditText) findViewById(R.id.et_card_num);
	    btnSave = (Button) findViewById(R.id.btn_save);
	}

    /**
     * A failed request only shows a toast; a null response, or one without data, leaves the fields
     * untouched, so the user starts from an empty form.
     */
    private void getCard() {
        RequestAPI.getCard(this, new OkHttpClientManager.ResultCallback<CardJsonData>() {
			@Override
			public void onError(Request request, Exception e) {
				showShortToast("银行卡信息获取失败");
			}
			@Override
			public void onResponse(CardJsonData response) {
				LogUtil.e("onResponse==" + (response == null?"null" : response.toString()));
				if (response != null && response.getData() != null) {
				    CardData card = response.getData();
				    etName.setText(card.getAccountName());
				    etCardNum.setText(card.getBankSn());
				    etBank.setText(card.getBankName());
				    etBankSub.setText(card.getBodFullName());
				}
			}
		});
    }
    
    /**
     * Sends the fields exactly as typed, untrimmed; nothing is sent when checkInput rejects them.
     */
    public void onClickSave() {
    	String accountName = etName.getText().toString();
    	String sn = etCardNum.getText().toString();
    	String bankName = etBank.getText().toString();
    	String bodFullName = etBankSub.getText().toString();
		if (checkInput(accountName, sn, bankName, bodFullName)) {
            RequestAPI.addCard(this, accountName, sn, bankName, bodFullName, new OkHttpClientManager.ResultCallback<DataRoot>() {
                @Override
                public void onError(Request request, Exception e) {
                    showShortToast("保存失败");
                }
                @Override
                public void onBefore(Request request) {
                    // onBefore and onAfter bracket the request, so the loading indicator appears
                    // before sending and is closed in onAfter.
                    showLoading("");
                    super.onBefore(request);
                }
                @Override
                public void onAfter() {
                    closeLoading();
                    super.onAfter();
                }
                @Override
                public void onResponse(DataRoot response) {
                    LogUtil.e("onResponse==" + (response == null?"null" : response.toString()));
                    if (response != null) {
                    	// Only the code "succ" counts as saved; any other code shows the server's
                    	// own message, and a null response shows nothing at all.
                    	if ("succ".equals(response.getCode())) {
                    		showShortToast("保存成功");
                    	} else {
                            showShortToast(response.getMessage());
                    	}
                    }
                }
            });
		}
    }

	/**
	 * Returns true only when all four strings pass AbStrUtil.isEmpty as non-empty. Otherwise
	 * exactly one toast is shown, for the first empty field in the order name, bank, branch, card
	 * number, and false is returned; e.g. with the name filled and both bank and card number
	 * empty, only the bank prompt appears.
	 */
	private boolean checkInput(String accountName, String sn, String bankName, String bodFullName) {
		if (AbStrUtil.isEmpty(accountName) || AbStrUtil.isEmpty(sn)
				|| AbStrUtil.isEmpty(bankName) || AbStrUtil.isEmpty(bodFullName)) {
			if (AbStrUtil.isEmpty(accountName)) {
				showShortToast("请输入开户名");
			} else if (AbStrUtil.isEmpty(bankName)) {
                showShortToast("请输入开户行");
			} else if (AbStrUtil.isEmpty(bodFullName)) {
                showShortToast("请输入开户分行");
			} else if (AbStrUtil.isEmpty(sn)) {
                showShortToast("请输入银行卡号");
			} else {
	            showShortToast("信息输入不完整");
			}
			return false;
		} else {
			return true;
		}
	}
}
