/*
 * Mutable holder for one page of Content items together with a total page count, set through its
 * setters; toString prints both, the list through the list's own toString.
 */
package com.torrelin.eshop.bean;

import java.util.List;

/**
 * One page of products.
 */
public class ProductPage
{
	private List<Content> content;
	private int totalPages;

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

	@Override
	public String toString()
	{
		return "ProductPage{" + "content=" + content + ", totalPages=" + totalPages + "}";
	}
}
