package com.norsano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.photo.Utils;

import java.io.IOException;

public class BitmapCompression {

	/**
	 * The largest power of two that keeps the decoded image at least reqWidth by reqHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Turns Utils.bitmap upright by the EXIF orientation of the image behind uri.
	 */
	public static void adjustImageOrientationUri(Context context, Uri uri) {
		String path = "content".equals(uri.getScheme())
				? com.pelvetra.BitmapUtils.Utils.getRealPathFromURI(context, uri) : uri.getPath();
		int degrees;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (Utils.bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			Utils.bitmap = Bitmap.createBitmap(Utils.bitmap, 0, 0, Utils.bitmap.getWidth(),
					Utils.bitmap.getHeight(), matrix, true);
		}
	}
}
