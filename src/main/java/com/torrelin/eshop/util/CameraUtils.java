package com.torrelin.eshop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the album or the camera for a photo; the answer comes to the activity's onActivityResult
 * with request code 64 (album, the picked image in the data) or 65 (camera, the photo at
 * getCapturePath()).
 */
public class CameraUtils
{
	public static final int REQUEST_ALBUM = 64;
	public static final int REQUEST_CAMERA = 65;

	/** The memory card's picture folder. */
	public static final String SAVED_IMAGE_DIR_PATH = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES).getPath();

	private static String capturePath;

	public static void getImageFromAlbum(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	public static void getImageFromCamera(Activity activity)
	{
		File dir = new File(SAVED_IMAGE_DIR_PATH + "/1919");
		dir.mkdirs();
		capturePath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** Where the last camera photo is written. */
	public static String getCapturePath()
	{
		return capturePath;
	}
}
