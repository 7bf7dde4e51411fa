/*
 * Maps a WeChat PayResp onto PayResult, taking the order number from extData.
 */
package com.torrelin.eshop.pay.wxpay;

import com.tencent.mm.sdk.modelpay.PayResp;
import com.torrelin.eshop.pay.IRawPayResult;
import com.torrelin.eshop.pay.PayResult;

public class WxPayResult implements IRawPayResult {
	private PayResult pr;

	public WxPayResult(PayResp payResponse) {
		pr = new PayResult();
		pr.setResultCode(PayResult.RES_PENDING);
		
		pr.setSn(payResponse.extData);
		// 0 becomes success, -1 server error, -2 local error; any other code keeps the pending
		// value set above.
		switch (payResponse.errCode) {
			case 0:
				pr.setResultCode(PayResult.RES_SUCCESS);
				break;
			case -1:
				pr.setResultCode(PayResult.RES_SVR_ERROR);
				break;
			case -2:
				pr.setResultCode(PayResult.RES_LOCAL_ERROR);
				break;
		}
	}

	@Override
	public PayResult toPayResult() {
		return pr;
	}
}
