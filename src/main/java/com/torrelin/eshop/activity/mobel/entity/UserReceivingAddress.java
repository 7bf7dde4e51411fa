/*
 * Holds one delivery address as text plus a default flag, set and read through plain accessors;
 * province, city and district are separate fields beside areaName and the street address, and
 * nothing here joins or checks them.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * A delivery address of the user.
 */
public class UserReceivingAddress
{
	/**
	 * The address id is text and null until set.
	 */
	private String addId;
	private String consignee;
	private String phone;
	private String province;
	private String city;
	private String district;
	private String areaName;
	private String address;
	/**
	 * Text keeps a leading zero, so "010020" stays six characters where an int would give 10020.
	 */
	private String zipCode;
	/**
	 * The accessors are named isDefault and setDefault, so JavaBean-style tools see a property
	 * named default; it is false when never set.
	 */
	private boolean isDefault;

	public String getAddId()
	{
		return addId;
	}

	public void setAddId(String addId)
	{
		this.addId = addId;
	}

	public String getConsignee()
	{
		return consignee;
	}

	public void setConsignee(String consignee)
	{
		this.consignee = consignee;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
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

	public String getDistrict()
	{
		return district;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public String getAreaName()
	{
		return areaName;
	}

	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}

	public boolean isDefault()
	{
		return isDefault;
	}

	public void setDefault(boolean isDefault)
	{
		this.isDefault = isDefault;
	}

	@Override
	public String toString()
	{
		return "UserReceivingAddress{" + "addId=" + addId + ", consignee=" + consignee + ", phone=" + phone + ", province=" + province + ", city=" + city + ", district=" + district + ", areaName=" + areaName + ", address=" + address + ", zipCode=" + zipCode + ", isDefault=" + isDefault + "}";
	}
}
