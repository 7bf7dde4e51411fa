package com.torrelin.eshop;

import android.app.Activity;

/**
 * The old version's app-wide state: the login flag, whether the exit dialog shows, and the request
 * and result codes its screens pass between them. It is no Application of its own (the program's
 * one is EShopApplication).
 */
public class MyApplication
{
	/** Request codes MainActivity opens LoginActivity with: from home, for the cart, for "me". */
	public static final int HOME = 10;
	public static final int CART = 11;
	public static final int USER = 12;

	/** LoginActivity's results: logged in, or left with back. */
	public static final int RESULT_OK = Activity.RESULT_OK;
	public static final int RESULT_BACK = Activity.RESULT_FIRST_USER;

	public static boolean isLogin = false;

	/** Whether the exit dialog is showing. */
	public static boolean ishow = false;
}
