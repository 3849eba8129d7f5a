package com.norsano;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.my.slide.show.maker.editor.R;
import com.my.slide.show.maker.editor.VideoList;
import com.photo.Utils;

/**
 * The start screen: the Albums and Photos pages in a pager, and a button to the made videos.
 */
public class HomeTab extends FragmentActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pages size their cells from this, so it is set before they bind.
		Utils.width = getResources().getDisplayMetrics().widthPixels;
		setContentView(R.layout.activity_home_tab);

		pager = findViewById(R.id.pager);
		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

		findViewById(R.id.btnMyVideos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeTab.this, VideoList.class));
			}
		});
	}

	public class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return new Fragmentalbum();
			}
			return Fragmentphoto.newInstance(position, HomeTab.this);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? "Albums" : "Photos";
		}
	}
}
