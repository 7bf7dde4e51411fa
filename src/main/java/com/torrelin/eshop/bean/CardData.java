/*
 * A four-string holder for a card, set and read through accessors, with toString printing every
 * field.
 */
package com.torrelin.eshop.bean;

/**
 * The user's bank card: account name, card number, bank and branch.
 */
public class CardData
{
	private String accountName;
	/**
	 * Kept as text, so leading zeros survive, and so do digit runs that a long could not hold: a
	 * 19-digit number can exceed 9223372036854775807.
	 */
	private String bankSn;
	private String bankName;
	private String bodFullName;

	public String getAccountName()
	{
		return accountName;
	}

	public void setAccountName(String accountName)
	{
		this.accountName = accountName;
	}

	public String getBankSn()
	{
		return bankSn;
	}

	public void setBankSn(String bankSn)
	{
		this.bankSn = bankSn;
	}

	public String getBankName()
	{
		return bankName;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getBodFullName()
	{
		return bodFullName;
	}

	public void setBodFullName(String bodFullName)
	{
		this.bodFullName = bodFullName;
	}

	@Override
	public String toString()
	{
		return "CardData{" + "accountName=" + accountName + ", bankSn=" + bankSn + ", bankName=" + bankName + ", bodFullName=" + bodFullName + "}";
	}
}
