package com.biz.http;

/**
 * The server's reply: code 0 is success, any other code comes with msg; data holds the payload.
 */
public class ResponseJson<T> {
	/** Code Request gives a reply that never arrived (no connection, bad status, unreadable body). */
	public static final int CODE_NETWORK_ERROR = 901;

	public int code;
	public String msg;
	public T data;

	public boolean isOk() {
		return code == 0;
	}
}
