package com.torrelin.eshop.bean;

/**
 * The reply every JSON call of the old server starts with: its code ("succ" or "success" when it worked) and its message, under "msg" or "message".
 */
public class DataRoot
{
	private String code;
	private String msg;
	private String message;

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	@Override
	public String toString()
	{
		return "DataRoot{" + "code=" + code + ", msg=" + msg + ", message=" + message + "}";
	}
}
