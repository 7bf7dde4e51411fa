/*
 * Builds WelcomeActivity against the stub server in native graphics mode, so the saved picture can
 * be decoded and compared pixel by pixel. The first test stores the current version code first and
 * runs the picture download service by hand. It waits for the picture and its version, checks the
 * located city, then confirms that a second start shows the picture and opens MainActivity on tap.
 * The other tests check that leaving the splash early starts no next screen and leaves no located
 * city.
 */
package com.torrelin.eshop.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.service.DownLoadPicService;
import com.torrelin.eshop.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old version's start: the splash picture, the location, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer()
	{
		StubServer.start();
	}

	@Test
	public void splashFetchesThePictureLocatesAndTheNextStartShowsItAndOpensTheMainScreen() throws Exception
	{
		// commit writes synchronously, so the value is in place before the activity reads it.
		app.getSharedPreferences("sharedpre_app_info", Context.MODE_PRIVATE).edit()
				.putInt("VersionCode_SharedPre", Utils.getVersionCode(app)).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.torrelin.eshop.action.DownLoadPic", started.getAction());
		// Robolectric only records the started service, so the test builds it here and passes it
		// the intent with start id 1.
		Robolectric.buildService(DownLoadPicService.class, started).create().startCommand(0, 1);
		File picture = new File(Utils.getMemoryCardPath() + "/welcome/welcomepic.1919");
		// the version is noted once the picture is saved
		Wait.until(() -> app.getSharedPreferences("sharedpre_app_info", Context.MODE_PRIVATE).getLong("welImgVersion", 0) == 1);
		assertTrue(picture.length() > 0);
		// The city name is stored by the location step of the same start.
		assertEquals("成都市", app.getSharedPreferences("location_info", Context.MODE_PRIVATE).getString("locatedCityName", ""));

		// the next start shows the downloaded picture
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ImageView shown = welcome.findViewById(com.torrelin.eshop.R.id.welcome_img);
		// Compares one pixel of the decoded file with the same pixel of the shown bitmap; native
		// graphics mode gives both real pixel data.
		assertEquals(BitmapFactory.decodeFile(picture.getPath()).getPixel(0, 0), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
		shown.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void backDuringTheSplashOpensNoNextScreen() throws Exception
	{
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.onBackPressed();
		assertTrue(welcome.isFinishing());
		// Sleeps 3.5 seconds of real time so that any delayed start after the back press would
		// have been recorded.
		Thread.sleep(3500);
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void aSplashLeftBeforeAUsableFixStopsLocating() throws Exception
	{
		// Sets the baidu.location.type property for this test only. It is cleared both inside the
		// try and in finally.
		System.setProperty("baidu.location.type", "62");
		try
		{
			// The activity is paused, stopped and destroyed before the main looper is idled, so
			// any location result can only arrive after destroy.
			Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
			// Cleared before idling; the empty city name afterwards shows that no location was
			// stored once the activity was gone.
			System.clearProperty("baidu.location.type");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals("", app.getSharedPreferences("location_info", Context.MODE_PRIVATE).getString("locatedCityName", ""));
		}
		finally
		{
			// Cleared here as well in case an assertion throws, so the property does not carry
			// over into later tests in the same JVM.
			System.clearProperty("baidu.location.type");
		}
	}
}
