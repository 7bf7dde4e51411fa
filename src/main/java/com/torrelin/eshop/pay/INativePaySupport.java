package com.torrelin.eshop.pay;

/**
 * Each payment channel implements this. Call setPayParam before getPaySn, because the order number
 * is read from the stored parameters.
 */
public interface INativePaySupport {
	
	/**
	 * 保存第三方支付需要的字符串参数.
	 * 参数由第三方支付控制.
	 */
	public void setPayParam(String paramString);

	/**
	 * 返回支付的流水号.
	 * 这里为: 真实订单号.
	 */
	public String getPaySn();
}
