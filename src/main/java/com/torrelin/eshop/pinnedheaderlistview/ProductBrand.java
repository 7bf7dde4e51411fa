package com.torrelin.eshop.pinnedheaderlistview;

/**
 * A brand of the A-Z brand list: id, name and its initial (pyf, pys: "#" or a capital letter).
 */
public class ProductBrand
{
	private String id;
	private String name;
	private String pyf;
	private String pys;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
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

	public String getPyf()
	{
		return pyf;
	}

	public void setPyf(String pyf)
	{
		this.pyf = pyf;
	}

	public String getPys()
	{
		return pys;
	}

	public void setPys(String pys)
	{
		this.pys = pys;
	}

	/** The brand's section of the A-Z list: its initial. */
	public String getSortKey()
	{
		return pyf;
	}

	@Override
	public String toString()
	{
		return "ProductBrand{" + "id=" + id + ", name=" + name + ", pyf=" + pyf + ", pys=" + pys + "}";
	}
}
