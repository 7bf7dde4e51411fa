package com.torrelin.eshop.pay.alipay;

import com.torrelin.eshop.pay.IRawPayResult;
import com.torrelin.eshop.pay.PayResult;

/**
 * Alipay's answer to a payment, "resultStatus={9000};memo={...};result={...}", as a PayResult:
 * 9000 paid, 8000 still being processed, 6001 (cancelled) and 6002 (no network) local errors, any
 * other status a server error. The memo is the extra message.
 */
public class AliPayResult implements IRawPayResult
{
	private String resultStatus = "";
	private String memo = "";

	public AliPayResult(String rawResult)
	{
		if (rawResult == null)
		{
			return;
		}
		for (String part : rawResult.split(";"))
		{
			if (part.startsWith("resultStatus"))
			{
				resultStatus = value(part, "resultStatus");
			}
			else if (part.startsWith("memo"))
			{
				memo = value(part, "memo");
			}
		}
	}

	/** The text between "key={" and the last "}". */
	private static String value(String part, String key)
	{
		String prefix = key + "={";
		return part.startsWith(prefix) && part.endsWith("}") ? part.substring(prefix.length(), part.length() - 1) : "";
	}

	@Override
	public PayResult toPayResult()
	{
		PayResult pr = new PayResult();
		if ("9000".equals(resultStatus))
		{
			pr.setResultCode(PayResult.RES_SUCCESS);
		}
		else if ("8000".equals(resultStatus))
		{
			pr.setResultCode(PayResult.RES_PENDING);
		}
		else if ("6001".equals(resultStatus) || "6002".equals(resultStatus))
		{
			pr.setResultCode(PayResult.RES_LOCAL_ERROR);
		}
		else
		{
			pr.setResultCode(PayResult.RES_SVR_ERROR);
		}
		pr.setExtraMessage(memo);
		return pr;
	}
}
