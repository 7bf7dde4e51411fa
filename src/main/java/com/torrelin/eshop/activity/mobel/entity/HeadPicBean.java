package com.torrelin.eshop.activity.mobel.entity;

/**
 * A banner picture of a category page.
 */
public class HeadPicBean
{
	private String url;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String toString()
	{
		return "HeadPicBean{" + "url=" + url + "}";
	}
}
