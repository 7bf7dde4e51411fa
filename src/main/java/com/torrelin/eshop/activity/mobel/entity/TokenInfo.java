/*
 * A two-string holder set and read through plain accessors; both values are null until set, and
 * toString prints both.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * The user's chat token and chat user id.
 */
public class TokenInfo
{
	private String token;
	private String userId;

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	@Override
	public String toString()
	{
		return "TokenInfo{" + "token=" + token + ", userId=" + userId + "}";
	}
}
