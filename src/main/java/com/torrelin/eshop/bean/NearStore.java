/*
 * Holds a store with its position and distance as numbers, unlike NearContentEntity's text fields;
 * SearchActivity reads its name and address for each result row.
 */
package com.torrelin.eshop.bean;

import java.io.Serializable;

/**
 * A store near the user: name, code, address, position and distance (km).
 */
public class NearStore implements Serializable
{
	/**
	 * Fixed at 1, so a serialized store still reads back after compatible field changes; changing
	 * this value makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String mcuCode;
	private String mcuName;
	private String address;
	private double longitude;
	private double latitude;
	/**
	 * A primitive double, so a store with no distance set reads 0.0, which looks like the nearest
	 * store.
	 */
	private double distance;

	public String getMcuCode()
	{
		return mcuCode;
	}

	public void setMcuCode(String mcuCode)
	{
		this.mcuCode = mcuCode;
	}

	public String getMcuName()
	{
		return mcuName;
	}

	public void setMcuName(String mcuName)
	{
		this.mcuName = mcuName;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getDistance()
	{
		return distance;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	@Override
	public String toString()
	{
		return "NearStore{" + "mcuCode=" + mcuCode + ", mcuName=" + mcuName + ", address=" + address + ", longitude=" + longitude + ", latitude=" + latitude + ", distance=" + distance + "}";
	}
}
