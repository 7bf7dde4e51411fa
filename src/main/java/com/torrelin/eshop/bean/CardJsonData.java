package com.torrelin.eshop.bean;

/**
 * The reply to the bank card query: the user's card.
 */
public class CardJsonData extends DataRoot
{
	private CardData data;

	public CardData getData()
	{
		return data;
	}

	public void setData(CardData data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "CardJsonData{" + "data=" + data + "}";
	}
}
