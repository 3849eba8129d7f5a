package com.my.slide.show.maker.editor;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * The folder the app saves into: the save name's folder on external storage.
	 */
	public static String getPath(Context context) {
		return new File(Environment.getExternalStorageDirectory(),
				context.getString(R.string.savename)).getAbsolutePath();
	}
}
