/*
 * Static fields that hold shared state such as a counter, the pager, its adapters and a bitmap, so
 * any class can reach it.
 */
package com.norsano;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.my.slide.show.maker.editor.ViewGalleryActivity;

public class Universal {

    public static int counter;
    public static ViewPager vobj;
    public static HomeTab.TabPagerAdapter fadt;
    public static ViewGalleryActivity.TabPagerAdapter fadt1;
    public static Bitmap Ringtone_Bitmap;

}
