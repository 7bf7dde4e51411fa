/*
 * Plain field holder for the home delivery location that HomeLocationCache converts to and from
 * JSON.
 */
package com.biz.http;

public class HomeLocationInfo {
	public String deliveryAddress;
	public long deliveryCityId;
	public String deliveryCityName;
	public double deliveryLat;
	public double deliveryLon;
	public long deliveryPId;
	public String deliveryPName;
	public long depotId;
	public String depotName;
	public long warehouseDepotId;
	public String warehouseDepotName;
}
