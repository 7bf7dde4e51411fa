/*
 * Takes a new gesture password in two drawings and saves it in the background. The pad hands each
 * finished gesture to onGesture, which keeps the first valid code in firstCode and compares the
 * second drawing with it. When both drawings match and the network is up, a worker thread sends
 * the code to the server. The worker reports back through handler, which either closes the screen
 * with RESULT_OK or calls restart so the user begins again.
 */
package com.torrelin.eshop.fund;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.fund.widget.GestureContentView;
import com.torrelin.eshop.fund.widget.GestureDrawline;
import com.torrelin.eshop.net.GesturePasswordAction;
import com.torrelin.eshop.util.Utils;

/**
 * Sets a new gesture password: drawn twice alike (at least four points), then sent to the server.
 * Once the server took it, the result is RESULT_OK.
 */
public class GestureEditActivity extends Activity
{
	private static final int SAVE_SUCCESS = 1;
	private static final int SAVE_FAILURE = 2;

	private GestureContentView mGestureContentView;
	private TextView mTextTip;
	private String firstCode;

	/**
	 * Bound to the thread that builds the activity, so the worker's result is handled there; any
	 * reply other than "succ", including an empty one, ends in the failure branch.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == SAVE_SUCCESS)
			{
				Toast.makeText(GestureEditActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}
			else
			{
				Toast.makeText(GestureEditActivity.this, "手势密码设置失败", Toast.LENGTH_LONG).show();
				restart();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_edit);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack()
		{
			@Override
			public void onGestureCodeInput(String inputCode)
			{
				onGesture(inputCode);
			}

			@Override
			public void checkedSuccess()
			{
			}

			@Override
			public void checkedFail()
			{
			}
		});
		mGestureContentView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
	}

	private void onGesture(String code)
	{
		// The pad ignores touches after each gesture until this delayed clear runs, so every
		// branch needs it, whatever the outcome.
		mGestureContentView.clearDrawlineState(500L);
		// The code holds one digit per joined point, so its length is the number of points; "123"
		// (three points) is rejected and does not count as a first drawing.
		if (code.length() < 4)
		{
			mTextTip.setText("最少连接4个点，请重新绘制");
		}
		else if (firstCode == null)
		{
			firstCode = code;
			mTextTip.setText("请再次绘制手势密码");
		}
		else if (!firstCode.equals(code))
		{
			Toast.makeText(this, "与上一次绘制不一致，请重新绘制", Toast.LENGTH_SHORT).show();
			restart();
		}
		else if (!Utils.netIsConnect(this))
		{
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			restart();
		}
		else
		{
			// The server call blocks, so it runs off the main thread and reports only through
			// handler.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String result = GesturePasswordAction.updateHandsPassword(GestureEditActivity.this, firstCode);
					handler.sendEmptyMessage("succ".equals(result) ? SAVE_SUCCESS : SAVE_FAILURE);
				}
			}).start();
		}
	}

	/**
	 * Dropping firstCode makes the next valid gesture count as a first drawing again.
	 */
	private void restart()
	{
		firstCode = null;
		mTextTip.setText("请绘制手势密码");
	}
}
