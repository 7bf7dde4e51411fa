package com.torrelin.eshop.activity.mobel.entity;

import java.util.List;

/**
 * A group of a category page (e.g. brands, price ranges): its items; contentType 1 when items have icons, hasmore 1 when an A-Z brand list goes with it.
 */
public class SecondLevelBean
{
	private String name;
	private String type;
	private int contentType;
	private int hasmore;
	private List<SecondLevelItem> items;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getContentType()
	{
		return contentType;
	}

	public void setContentType(int contentType)
	{
		this.contentType = contentType;
	}

	public int getHasmore()
	{
		return hasmore;
	}

	public void setHasmore(int hasmore)
	{
		this.hasmore = hasmore;
	}

	public List<SecondLevelItem> getItems()
	{
		return items;
	}

	public void setItems(List<SecondLevelItem> items)
	{
		this.items = items;
	}

	@Override
	public String toString()
	{
		return "SecondLevelBean{" + "name=" + name + ", type=" + type + ", contentType=" + contentType + ", hasmore=" + hasmore + ", items=" + items + "}";
	}
}
