package com.my.slide.show.maker.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ZenbeVo.CheeseDynamicAdapter;
import com.garnobex.Effects_Online;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photo.Utils;

import java.util.ArrayList;

/**
 * The picked images as slides, two to a row, each with Edit and Delete. Utils.selectlist2 holds the
 * slides written for them, in the same order as Utils.myUri.
 */
public class SelectionListActivity extends Activity {

	public static final int EDIT_REQUEST = 99;
	public static final int EFFECT_REQUEST = 100;

	GridView gridView;
	CheeseDynamicAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection_list);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		Utils.selectlist2 = new ArrayList<String>(Utils.createImageList);
		adapter = new CheeseDynamicAdapter(this, Utils.myUri, 2);
		gridView = findViewById(R.id.gridSlides);
		gridView.setAdapter(adapter);

		findViewById(R.id.btnEffects).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SelectionListActivity.this, Effects_Online.class), EFFECT_REQUEST);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
			adapter.refreshlist();
		}
	}
}
