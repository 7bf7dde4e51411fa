/*
 * Holds a page's products and the store's promotion products as two lists of the same Content
 * type, along with the page count; each getter returns the stored list itself.
 */
package com.torrelin.eshop.bean;

import java.util.List;

/**
 * One page of a store's instant-delivery products, with the store's delivery promotions.
 */
public class LJSProductsData
{
	private List<Content> content;
	/**
	 * A primitive, so a page count that was never set reads 0.
	 */
	private int totalPages;
	private List<Content> nowDeliveryActivitylist;

	public List<Content> getContent()
	{
		return content;
	}

	public void setContent(List<Content> content)
	{
		this.content = content;
	}

	public int getTotalPages()
	{
		return totalPages;
	}

	public void setTotalPages(int totalPages)
	{
		this.totalPages = totalPages;
	}

	public List<Content> getNowDeliveryActivitylist()
	{
		return nowDeliveryActivitylist;
	}

	public void setNowDeliveryActivitylist(List<Content> nowDeliveryActivitylist)
	{
		this.nowDeliveryActivitylist = nowDeliveryActivitylist;
	}

	@Override
	public String toString()
	{
		return "LJSProductsData{" + "content=" + content + ", totalPages=" + totalPages + ", nowDeliveryActivitylist=" + nowDeliveryActivitylist + "}";
	}
}
