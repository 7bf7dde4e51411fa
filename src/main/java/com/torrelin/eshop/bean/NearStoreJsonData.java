/*
 * Holds one page of NearStore entries plus the total page count; content is null until set, and
 * totalPages reads 0 until set.
 */
package com.torrelin.eshop.bean;

import java.util.List;

/**
 * One page of stores near the user.
 */
public class NearStoreJsonData
{
	private List<NearStore> content;
	private int totalPages;

	public List<NearStore> getContent()
	{
		return content;
	}

	public void setContent(List<NearStore> content)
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
		return "NearStoreJsonData{" + "content=" + content + ", totalPages=" + totalPages + "}";
	}
}
