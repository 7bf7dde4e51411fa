package com.torrelin.eshop.activity.mobel.entity;

/**
 * An item of a category page's grid: its id, name and icon address ("" for none).
 */
public class Type
{
	private long id;
	private String typename;
	private String typeiconurl;

	public Type(long id, String typename, String typeiconurl)
	{
		this.id = id;
		this.typename = typename;
		this.typeiconurl = typeiconurl;
	}

	public long getId()
	{
		return id;
	}

	public String getTypename()
	{
		return typename;
	}

	public String getTypeiconurl()
	{
		return typeiconurl;
	}
}
