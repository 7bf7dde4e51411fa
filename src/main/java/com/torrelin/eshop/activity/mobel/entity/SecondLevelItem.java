/*
 * Holds one item of a group through plain accessors; icon and iconurl are two separate texts, and
 * startPrice and endPrice are text as well, null until set.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * An item of a category page group; a price range item has its start and end price.
 */
public class SecondLevelItem
{
	private long id;
	private String name;
	private String icon;
	private String iconurl;
	private String nameFrist;
	/**
	 * A primitive int, so items never given an order read 0 and tie; sorting by it keeps such
	 * items in their input order only with a stable sort.
	 */
	private int order;
	/**
	 * hot is text, not a boolean, so its value is compared with equals.
	 */
	private String hot;
	private String startPrice;
	private String endPrice;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getIconurl()
	{
		return iconurl;
	}

	public void setIconurl(String iconurl)
	{
		this.iconurl = iconurl;
	}

	public String getNameFrist()
	{
		return nameFrist;
	}

	public void setNameFrist(String nameFrist)
	{
		this.nameFrist = nameFrist;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public String getHot()
	{
		return hot;
	}

	public void setHot(String hot)
	{
		this.hot = hot;
	}

	public String getStartPrice()
	{
		return startPrice;
	}

	public void setStartPrice(String startPrice)
	{
		this.startPrice = startPrice;
	}

	public String getEndPrice()
	{
		return endPrice;
	}

	public void setEndPrice(String endPrice)
	{
		this.endPrice = endPrice;
	}

	@Override
	public String toString()
	{
		// Prints all nine fields in declaration order.
		return "SecondLevelItem{" + "id=" + id + ", name=" + name + ", icon=" + icon + ", iconurl=" + iconurl + ", nameFrist=" + nameFrist + ", order=" + order + ", hot=" + hot + ", startPrice=" + startPrice + ", endPrice=" + endPrice + "}";
	}
}
