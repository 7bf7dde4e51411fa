/*
 * Holds the profile bits and summary counts for the "me" page through plain accessors; all counts
 * are ints, so any that are not set read 0, and nothing here totals or checks them.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * The "me" page's summary: the member's name, picture and sex, and the counts of history, favourites and orders by state.
 */
public class UserInfo
{
	private String nickName;
	private String pictureUrl;
	/**
	 * gender is free text here; compare it with equals, since == on strings tests identity.
	 */
	private String gender;
	/**
	 * viewhistorycount and favoritesize are kept apart from the order counts below; a 0 cannot
	 * tell "none" from "not sent".
	 */
	private int viewhistorycount;
	private int favoritesize;
	/**
	 * needPay, returns, appraise and waitReceipt are four independent counts; nothing here derives
	 * one from another.
	 */
	private int needPay;
	private int returns;
	private int appraise;
	private int waitReceipt;

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public int getViewhistorycount()
	{
		return viewhistorycount;
	}

	public void setViewhistorycount(int viewhistorycount)
	{
		this.viewhistorycount = viewhistorycount;
	}

	public int getFavoritesize()
	{
		return favoritesize;
	}

	public void setFavoritesize(int favoritesize)
	{
		this.favoritesize = favoritesize;
	}

	public int getNeedPay()
	{
		return needPay;
	}

	public void setNeedPay(int needPay)
	{
		this.needPay = needPay;
	}

	public int getReturns()
	{
		return returns;
	}

	public void setReturns(int returns)
	{
		this.returns = returns;
	}

	public int getAppraise()
	{
		return appraise;
	}

	public void setAppraise(int appraise)
	{
		this.appraise = appraise;
	}

	public int getWaitReceipt()
	{
		return waitReceipt;
	}

	public void setWaitReceipt(int waitReceipt)
	{
		this.waitReceipt = waitReceipt;
	}

	@Override
	public String toString()
	{
		// Prints all nine fields in declaration order.
		return "UserInfo{" + "nickName=" + nickName + ", pictureUrl=" + pictureUrl + ", gender=" + gender + ", viewhistorycount=" + viewhistorycount + ", favoritesize=" + favoritesize + ", needPay=" + needPay + ", returns=" + returns + ", appraise=" + appraise + ", waitReceipt=" + waitReceipt + "}";
	}
}
