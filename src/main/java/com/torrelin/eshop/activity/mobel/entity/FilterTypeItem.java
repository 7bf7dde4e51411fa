/*
 * Holds one choice through plain accessors; both prices are text and null until set.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * A choice of a filter; a price range choice has its start and end price.
 */
public class FilterTypeItem
{
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long id;
	private String itemName;
	/**
	 * Text, so comparing ranges needs parsing: compared as strings, "100" sorts before "20"
	 * because '1' comes before '2'.
	 */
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

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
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
		return "FilterTypeItem{" + "id=" + id + ", itemName=" + itemName + ", startPrice=" + startPrice + ", endPrice=" + endPrice + "}";
	}
}
