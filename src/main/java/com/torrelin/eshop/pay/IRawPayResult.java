/*
 * Converts an SDK-specific payment response into the app's PayResult.
 */
package com.torrelin.eshop.pay;

public interface IRawPayResult {
	
	/**
	 * 用于将原始的结果转换成PayReult对象.
	 * @return 返回与本系统对应的支付描述对象
	 */
	public PayResult toPayResult();
}
