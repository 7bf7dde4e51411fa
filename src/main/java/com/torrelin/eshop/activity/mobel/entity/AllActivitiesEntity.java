/*
 * Holds one promotion through plain accessors, with toString printing all four fields.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * A shop promotion: id, title, cover picture and how many have looked at it.
 */
public class AllActivitiesEntity
{
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long id;
	private String title;
	private String coverImg;
	/**
	 * The viewer count is text, so it shows as sent and must be parsed before any arithmetic;
	 * Integer.parseInt("12") gives 12.
	 */
	private String num;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCoverImg()
	{
		return coverImg;
	}

	public void setCoverImg(String coverImg)
	{
		this.coverImg = coverImg;
	}

	public String getNum()
	{
		return num;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	@Override
	public String toString()
	{
		return "AllActivitiesEntity{" + "id=" + id + ", title=" + title + ", coverImg=" + coverImg + ", num=" + num + "}";
	}
}
