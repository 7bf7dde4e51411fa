/*
 * Exercises the picture picker with two files. For each file, a click on the album button must
 * start an ACTION_PICK request, and the test answers it with a small JPEG made on the spot.
 * Confirming uploads both through StubServer. The activity must then finish with RESULT_OK and a
 * photoUrl extra holding two comma-separated addresses.
 */
package com.torrelin.eshop.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures for a web page: two picked from the album, compressed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest
{
	@Before
	public void setUp()
	{
		StubServer.start();
	}

	/**
	 * Writes a blank 80×60 ARGB bitmap as a JPEG at quality 90 into the app cache under the given
	 * name and returns its file URI, so each pick result points at a real image file.
	 */
	private static Uri photo(String name) throws IOException
	{
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
		return Uri.fromFile(file);
	}

	@Test
	public void pickedPhotosAreUploadedAndTheirAddressesReturned() throws IOException
	{
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		for (String name : new String[] {"a.jpg", "b.jpg"})
		{
			camera.findViewById(R.id.click_local).performClick();
			Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// receiveResult hands the data URI back to the activity as if the album had returned
			// it; that is what makes the first image slot visible.
			shadowOf(camera).receiveResult(pick, CameraActivity.RESULT_OK, new Intent().setData(photo(name)));
		}
		assertEquals(View.VISIBLE, camera.findViewById(R.id.image1).getVisibility());
		camera.findViewById(R.id.click_sure).performClick();
		Wait.until(camera::isFinishing);
		assertEquals(CameraActivity.RESULT_OK, shadowOf(camera).getResultCode());
		String[] urls = shadowOf(camera).getResultIntent().getStringExtra("photoUrl").split(",");
		assertEquals(2, urls.length);
		// Only the second address is checked for the /upload/ path, and the assertion message
		// prints that address if the check fails.
		assertTrue(urls[1], urls[1].contains("/upload/"));
	}
}
