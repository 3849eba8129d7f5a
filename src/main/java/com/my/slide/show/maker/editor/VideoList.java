/*
 * Shows, in a grid, the videos that MediaStore lists with the app's save-name text somewhere in
 * their file path, and lets a video file be deleted after a confirmation dialog. onCreate sets the
 * window flags, starts the shared image loader, wires the toolbar and creates the item list. Each
 * onResume shows a banner and rebuilds the list through Display_Grid, so the grid is rebuilt every
 * time the screen returns. Display_Grid turns each matching row into a content URI, resolves that
 * URI back to a file path and keeps only files that still exist. confirmDelete removes a file and
 * its adapter entry.
 */
package com.my.slide.show.maker.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralviria.foldergallery.CreatedGridViewAdapter;
import com.ralviria.foldergallery.CreatedGridviewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoList extends Activity {
	GridView gridView;
	TextView toolbarTitle;
	ImageView ivBtnBack, ivBtnNext;
	AdRequestHandler adhandler;
	/**
	 * Process-wide singleton, configured again by initImageLoader on each onCreate.
	 */
	public static ImageLoader imgLoader = null;
	/**
	 * Holds the most recent query; Display_Grid closes it once every row is read.
	 */
	public static Cursor ecursor = null;
	private List<CreatedGridviewItem> mItems;
	private CreatedGridViewAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvideolist);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initImageLoader();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		FindByID();
		// Must exist before onResume, which clears it before each rebuild.
		mItems = new ArrayList<CreatedGridviewItem>();
		gridView = findViewById(R.id.gridView);
	}

	protected void onResume() {
		super.onResume();
		adhandler = new AdRequestHandler(this);
		adhandler.show_banner();
		// Without this clear, each resume would append every video again.
		mItems.clear();
		Display_Grid();

	}

	/**
	 * RGB_565 stores two bytes per pixel and the weak memory cache lets the garbage collector
	 * reclaim bitmaps, which keeps memory use low for grid thumbnails.
	 */
	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public void Display_Grid() {
		Uri uri;

		// With % on both sides, LIKE matches the text anywhere in the path, e.g. "%Foo%" matches
		// "/storage/Foo/clip.mp4".
		String videoSelectString = "%" + getResources().getString(R.string.savename) + "%";
		String videoSelectData[] = { videoSelectString };

		String tempArray[] = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED };

		// Sorting by _ID descending puts the most recently inserted rows first.
		ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,tempArray, MediaStore.Video.Media.DATA + " like ? ", 
				videoSelectData,MediaStore.Video.Media._ID + " DESC");

		// When no row matches, the loop is skipped and an empty adapter is still set.
		if (ecursor.moveToFirst()) {
			do {
				// Row ID 42 gives EXTERNAL_CONTENT_URI followed by "/42".
				uri = Uri.withAppendedPath(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						getLong(ecursor));

				int TITLE = ecursor
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
				String data_title = ecursor.getString(TITLE);

				Log.e("", "==Selected Data==" + data_title);

				// Each row's path is resolved with a separate query, and kept rows repeat that
				// query twice more below.
				File c = new File(getRealPathFromURI(getApplicationContext(),
						uri));

				Log.e("", "File Exist Or not" + c.exists());

				// Rows whose file is gone from disk are skipped.
				if (c.exists()) {
					Log.e("", "==Title==" + data_title);
					Log.e("", "==uri==" + uri.toString());
					Log.e("",
							"==Original Path=="
									+ getRealPathFromURI(
											getApplicationContext(), uri));
					mItems.add(new CreatedGridviewItem(data_title, uri
							.toString(), getRealPathFromURI(
							getApplicationContext(), uri)));
				}

			} while (ecursor.moveToNext());
		}
		// Every row is read, so the cursor is released here instead of at destroy.
		stopManagingCursor(ecursor);
		ecursor.close();

		// A new adapter is built on every rebuild, so the grid always shows the fresh list.
		mAdapter = new CreatedGridViewAdapter(this, mItems);
		gridView.setAdapter(mAdapter);

	}

	View.OnClickListener onclickBack = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
			finish();
		}
	};

	private void FindByID() {
		toolbarTitle = findViewById(R.id.toolbar_title);
		toolbarTitle.setText(" My Videos ");
		ivBtnBack = findViewById(R.id.ivBtnBack);
		ivBtnBack.setOnClickListener(onclickBack);
		ivBtnNext = findViewById(R.id.ivBtnNext);
		ivBtnNext.setVisibility(View.GONE);

	}

	/**
	 * Returns the row ID as a decimal string, the form that Uri.withAppendedPath takes.
	 */
	private String getLong(final Cursor cursor) {
		final int columnIndex = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
		final long value = cursor.getLong(columnIndex);
		return "" + value;
	}

	/**
	 * Runs a single-column query on the given URI and returns the DATA path of the first row. The
	 * finally block closes the cursor even when the lookup throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * pos must index the adapter's current list. The entry is removed only when the file is really
	 * deleted, so a failed delete leaves the grid unchanged. The MediaStore row stays, but the
	 * existence check in Display_Grid drops it on the next rebuild.
	 */
	public void confirmDelete(final String videopath, final int pos) {
		Log.e("", "===Grid View Path " + videopath);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure to delete this video?");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				File file = new File(videopath);
				if (file.exists())
					if (file.delete()) {
						mAdapter.remove(pos);
						mAdapter.notifyDataSetChanged();
					}
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		Dialog alertDialog = builder.create();
		alertDialog.show();
	}

}
