package com.photo;

import android.graphics.Bitmap;

import com.fenravan.ImageSelect;
import com.fenravan.SelectBucketImage;

import java.util.ArrayList;

/**
 * Selection state shared by the album, photo and slide screens. myUri holds the picked files'
 * paths; createImageList and selectlist2 the slides written from them, in the same order.
 */
public class Utils {

	public static int width;

	public static ArrayList<String> myUri = new ArrayList<String>();
	public static ArrayList<String> selectlist2 = new ArrayList<String>();
	public static ArrayList<SelectBucketImage> imageUri = new ArrayList<SelectBucketImage>();
	public static ArrayList<ImageSelect> selectImageList = new ArrayList<ImageSelect>();
	public static ArrayList<String> createImageList = new ArrayList<String>();
	public static ArrayList<String> selectedImagesUri = new ArrayList<String>();

	public static Bitmap img_bit;
	public static Bitmap bitmap;
	public static int imgCount;
}
