package com.biz.http;

/**
 * A located place; Gson stores fields by name, so renaming one loses saved values.
 */
public class LocationInfo {
	public double lat;
	public double lon;
	public long cityId;
	public String cityName;
	public String address;
	public String authToken;
}
