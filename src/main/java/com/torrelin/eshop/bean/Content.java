/*
 * Holds one product as the delivery list sends it, set through setters and read through getters.
 * Two price and stock pairs sit side by side: price and stockQuantity as listed, and
 * nowDeliveryActivityPrice and nowDeliveryActivityStockQuantity for the promotion, with
 * contentTypeOnClient telling a reader which pair applies.
 */
package com.torrelin.eshop.bean;

/**
 * A product of the instant-delivery list. contentTypeOnClient is 1 (set on the client) for a product of a delivery promotion, whose price is then the promotion's.
 */
public class Content
{
	private long id;
	private String name;
	/**
	 * name and fullName are separate texts; neither is derived from the other here.
	 */
	private String fullName;
	private String image;
	private String path;
	/**
	 * Prices are doubles, so sums need rounding before display; 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double price;
	private int stockQuantity;
	/**
	 * limit is a plain int; as a primitive it reads 0 when never set, the same as a 0 that was
	 * sent.
	 */
	private int limit;
	/**
	 * A primitive int that starts at 0, so a product counts as a promotion one only after
	 * setContentTypeOnClient(1).
	 */
	private int contentTypeOnClient;
	private double nowDeliveryActivityPrice;
	private int nowDeliveryActivityStockQuantity;
	/**
	 * The promotion's message text; null when never set.
	 */
	private String deliveryActivityMsg;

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

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public int getStockQuantity()
	{
		return stockQuantity;
	}

	public void setStockQuantity(int stockQuantity)
	{
		this.stockQuantity = stockQuantity;
	}

	public int getLimit()
	{
		return limit;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public int getContentTypeOnClient()
	{
		return contentTypeOnClient;
	}

	public void setContentTypeOnClient(int contentTypeOnClient)
	{
		this.contentTypeOnClient = contentTypeOnClient;
	}

	public double getNowDeliveryActivityPrice()
	{
		return nowDeliveryActivityPrice;
	}

	public void setNowDeliveryActivityPrice(double nowDeliveryActivityPrice)
	{
		this.nowDeliveryActivityPrice = nowDeliveryActivityPrice;
	}

	public int getNowDeliveryActivityStockQuantity()
	{
		return nowDeliveryActivityStockQuantity;
	}

	public void setNowDeliveryActivityStockQuantity(int nowDeliveryActivityStockQuantity)
	{
		this.nowDeliveryActivityStockQuantity = nowDeliveryActivityStockQuantity;
	}

	public String getDeliveryActivityMsg()
	{
		return deliveryActivityMsg;
	}

	public void setDeliveryActivityMsg(String deliveryActivityMsg)
	{
		this.deliveryActivityMsg = deliveryActivityMsg;
	}

	@Override
	public String toString()
	{
		// Prints all twelve fields in declaration order.
		return "Content{" + "id=" + id + ", name=" + name + ", fullName=" + fullName + ", image=" + image + ", path=" + path + ", price=" + price + ", stockQuantity=" + stockQuantity + ", limit=" + limit + ", contentTypeOnClient=" + contentTypeOnClient + ", nowDeliveryActivityPrice=" + nowDeliveryActivityPrice + ", nowDeliveryActivityStockQuantity=" + nowDeliveryActivityStockQuantity + ", deliveryActivityMsg=" + deliveryActivityMsg + "}";
	}
}
