/*
 * Holds a filter's id, its two type texts and its choices through plain accessors; toString nests
 * each choice's own toString inside the list.
 */
package com.torrelin.eshop.activity.mobel.entity;

import java.util.List;

/**
 * A filter of a category's product list (brand, price range, ...), with its choices.
 */
public class FilterType
{
	private long id;
	private String type;
	private String typeName;
	/**
	 * The getter hands back the stored list itself, so adding to it changes this filter; it is
	 * null until set, so callers that iterate it need a null check.
	 */
	private List<FilterTypeItem> filterTypeItems;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public List<FilterTypeItem> getFilterTypeItems()
	{
		return filterTypeItems;
	}

	public void setFilterTypeItems(List<FilterTypeItem> filterTypeItems)
	{
		this.filterTypeItems = filterTypeItems;
	}

	@Override
	public String toString()
	{
		return "FilterType{" + "id=" + id + ", type=" + type + ", typeName=" + typeName + ", filterTypeItems=" + filterTypeItems + "}";
	}
}
