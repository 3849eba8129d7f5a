package com.ralviria.foldergallery;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

/**
 * Holds the slides' back colour, the album selection counter and the index id given to each
 * selected image.
 */
public class MyApplication extends Application {

	private static int backColor = Color.BLACK;
	private static int counter;
	private static int indexId;

	public static int getBackColor() {
		return backColor;
	}

	public static int getCounter() {
		return counter;
	}

	public static void setCounter(int value, Context context) {
		counter = value;
	}

	public static int getIndexId() {
		return indexId;
	}

	public static void setIndexId(int value) {
		indexId = value;
	}
}
