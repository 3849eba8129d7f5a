package com.my.slide.show.maker.editor;

import com.norsano.HomeTab;

/**
 * The gallery screen under its other name: HomeTab's pages, so that ViewGalleryActivity.TabPagerAdapter
 * is HomeTab's adapter.
 */
public class ViewGalleryActivity extends HomeTab {
}
