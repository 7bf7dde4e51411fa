/*
 * Integer codes for a gesture panel point's state: untouched, selected while dragging, or wrong
 * after a mismatch.
 */
package com.torrelin.eshop.fund.common;

public class Constants {

	/** 代表初始化时，手势密码面板的点的状态 */
	public static final int POINT_STATE_NORMAL = 0;
	/** 代表手指在屏幕上滑动时，手势密码面板的点的状态 --选中*/
	public static final int POINT_STATE_SELECTED = 1;
	/** 代表手指做完手势动作抬起后，且与原手势密码不匹配时，手势密码面板的点的状态 --不正确*/
	public static final int POINT_STATE_WRONG = 2;
}
