package com.torrelin.eshop.activity.mobel.entity;

/**
 * A filter choice of the product list: its id and name.
 */
public class BrandsItemsEntity
{
	private long id;
	private String name;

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

	@Override
	public String toString()
	{
		return "BrandsItemsEntity{" + "id=" + id + ", name=" + name + "}";
	}
}
