/*
 * Holds the member's profile through plain accessors, with toString printing all six fields.
 */
package com.torrelin.eshop.activity.mobel.entity;

/**
 * The member's profile: birthday (ms), sex ("male"/"female"), nickname, picture, user name and id.
 */
public class UserInfoEntity
{
	/**
	 * A boxed Long, so it is null when no birthday is set, and unboxing it then throws
	 * NullPointerException; as milliseconds, dividing by 86400000 gives whole days since the
	 * epoch.
	 */
	private Long birth;
	/**
	 * Text compared by content, as in "male".equals(gender), since == on strings tests identity.
	 */
	private String gender;
	private String nickName;
	private String pictureUrl;
	private String username;
	private String memberId;

	public Long getBirth()
	{
		return birth;
	}

	public void setBirth(Long birth)
	{
		this.birth = birth;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getMemberId()
	{
		return memberId;
	}

	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}

	@Override
	public String toString()
	{
		return "UserInfoEntity{" + "birth=" + birth + ", gender=" + gender + ", nickName=" + nickName + ", pictureUrl=" + pictureUrl + ", username=" + username + ", memberId=" + memberId + "}";
	}
}
