package com.torrelin.eshop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Photos made small enough to upload: scaled down, turned upright, and as JPEG bytes.
 */
public class BitmapUtil
{
	/** The longest side a compressed photo keeps, in pixels. */
	private static final int MAX_SIDE = 1024;

	public static byte[] bitmapToBytes(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	/**
	 * The photo at the path, decoded at most MAX_SIDE pixels on its longest side and turned as its
	 * EXIF orientation says; null if it cannot be read.
	 */
	public static Bitmap compressRotateBitmap(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (side / options.inSampleSize > MAX_SIDE)
		{
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int degree = readDegree(path);
		if (bitmap == null || degree == 0)
		{
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static int readDegree(String path)
	{
		try
		{
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		}
		catch (IOException e)
		{
			return 0;
		}
	}
}
