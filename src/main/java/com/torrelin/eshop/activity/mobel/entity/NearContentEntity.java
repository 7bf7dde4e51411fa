/*
 * Holds one store of the list with every field as text, unlike NearStore's numeric position and
 * distance; setters fill it and getters read it back unchanged.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * A store near the user in the store list: name, code, address, position and distance (km, as text).
 */
public class NearContentEntity
{
	private String mcuCode;
	private String mcuName;
	private String address;
	/**
	 * Position as text, so map or distance use must parse it first; Double.parseDouble("116.40")
	 * gives 116.4, while a null or non-numeric value throws.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Shown as sent, so "1.5" stays "1.5", with no rounding or unit added here.
	 */
	private String distance;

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

	public String getLongitude()
	{
		return longitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	@Override
	public String toString()
	{
		return "NearContentEntity{" + "mcuCode=" + mcuCode + ", mcuName=" + mcuName + ", address=" + address + ", longitude=" + longitude + ", latitude=" + latitude + ", distance=" + distance + "}";
	}
}
