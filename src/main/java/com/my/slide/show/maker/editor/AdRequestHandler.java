package com.my.slide.show.maker.editor;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the AdView (id adView) of the screen it was made for.
 */
public class AdRequestHandler {

	private final Activity activity;

	public AdRequestHandler(Activity activity) {
		this.activity = activity;
	}

	public void show_banner() {
		AdView adView = activity.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
