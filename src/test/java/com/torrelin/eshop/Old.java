package com.torrelin.eshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old version's test helpers: a user logged in as its login screen leaves one, the next
 * screen an activity starts, a finished screen's result handed back, and a gesture drawn on the
 * gesture pad.
 */
public final class Old
{
	private Old()
	{
	}

	/** Logs the user in at the server (its session cookie kept) and marks the app logged in. */
	public static void login(String user, String password)
	{
		Context context = RuntimeEnvironment.getApplication();
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("username", user),
				new BasicNameValuePair("enPassword", password));
		String reply = HttpUrlClient.post(Utils.baseUrlGetFromStringXML(context) + "/login/submit.jhtml", params, context);
		assertTrue(reply, reply.contains("\"succ\""));
		UserUtils.setUserIsloginSharedPrefenrese(context, true);
		UserUtils.setUserNameFromLocalSharedPrefenrese(context, user);
	}

	/** Builds the activity the last started intent of this one names, as Android would start it. */
	public static <T extends Activity> T next(Activity from, Class<T> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result of the screen, once it finishes, back to the one that started it for a result. */
	public static void back(Activity caller, Activity from)
	{
		com.b2c1919.app.Wait.until(from::isFinishing);
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Draws the gesture (points 1 to 9, row by row) on the pad inside the frame, a second on. */
	public static void draw(ViewGroup frame, String code)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View pad = ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < code.length(); i++)
		{
			int point = code.charAt(i) - '1';
			pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					cell * (point % 3 + 0.5f), cell * (point / 3 + 0.5f), 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	public static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}
}
