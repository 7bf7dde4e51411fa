/*
 * A plain mutable holder with one getter and one setter per field and no checks, so any field may
 * be set in any order or left unset.
 */
package com.torrelin.eshop;

/**
 * A located position: type of fix, coordinates, accuracy radius and address parts.
 */
public class MyLocation
{
	private String locatinType;
	/**
	 * Coordinates start at 0.0 and strings at null, so an unset fix reads as 0,0 until setLatitude
	 * and setLongitude are called.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Accuracy radius as a float, stored exactly as the caller passes it, with no unit conversion
	 * here.
	 */
	private float radius;
	private String address;
	private String province;
	private String city;
	private String distract;

	public String getLocatinType()
	{
		return locatinType;
	}

	public void setLocatinType(String locatinType)
	{
		this.locatinType = locatinType;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public float getRadius()
	{
		return radius;
	}

	public void setRadius(float radius)
	{
		this.radius = radius;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getProvince()
	{
		return province;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getDistract()
	{
		return distract;
	}

	public void setDistract(String distract)
	{
		this.distract = distract;
	}
}
