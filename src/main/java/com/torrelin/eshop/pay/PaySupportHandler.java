/*
 * Android Handler that, when built with the no-argument super constructor, binds to the creating
 * thread's Looper and branches on msg.what between the two message codes declared below, keeping
 * the Context it was given.
 */
package com.torrelin.eshop.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class PaySupportHandler extends Handler {

	public static final int SDK_PAY_RESULT = 0;
	public static final int SDK_PAY_CHECK = 1;
	
	private Context mContext;
	
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		
		switch (what) {
		case SDK_PAY_RESULT:
			break;
		case SDK_PAY_CHECK:
			break;
		}
	}


	public PaySupportHandler(Context context) {
		super();
		this.mContext = context;
	}

}
