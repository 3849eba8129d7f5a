/*
 * Shows one photo album as a three-column grid and, on Next, turns the shared selection state into
 * numbered JPEG slides before opening the selection list. Album and image state lives in static
 * lists on Utils, which the back button, the selection task and the save loop all read and write;
 * an image counts as picked when its imgPos is zero or more. Next clears the output lists and runs
 * getSelection, which collects picked images in the background, then resizes and writes each path
 * in Utils.myUri on the UI thread and continues only when at least three slides were listed.
 * prepareImageForSave and SaveScaleBitmap alternate one image at a time through the shared cnt and
 * length counters, centring each picture on a square canvas before saving it and recording it in
 * the database. Image loader caches are cleared when the screen stops or is destroyed.
 */
package com.norsano;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenravan.AlbumImages;
import com.fenravan.ImageSelect;
import com.fenravan.RecyclerAlbumGridAdapter;
import com.my.slide.show.maker.editor.AdRequestHandler;
import com.my.slide.show.maker.editor.FileUtils;
import com.my.slide.show.maker.editor.R;
import com.my.slide.show.maker.editor.SelectionListActivity;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.photo.Utils;
import com.ralviria.foldergallery.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class DisplayAlbumActivity extends Activity{

	RecyclerAlbumGridAdapter adapter;
	/**
	 * Album id from the launching intent, 0 when absent; it is compared against entry ids in
	 * findByID but used directly as a list index in onclickback.
	 */
	int bucketid;

	RecyclerView recycView;
	Typeface tfTop;
	RecyclerView.LayoutManager gridmanager;

	HomeTab hm;
	ProgressDialog pd;
	Context mContext;
	ImageLoader imageLoader;
	/**
	 * Set when a Next tap is accepted and reset by a delayed callback, so taps within about two
	 * seconds do not start a second selection run.
	 */
	boolean isClicked;

	ArrayList<AlbumImages> data = new ArrayList<AlbumImages>();
	/**
	 * Index of the matching album entry in Utils.imageUri; it keeps 0 when no entry matches, and
	 * onResume uses it to probe whether the list is still populated.
	 */
	int bucketPos = 0;

	/**
	 * Filled from the display metrics in getSelection.onPostExecute, before any decode or save
	 * step reads them as the target size.
	 */
	int screenwidth,screenheight;

	ImageView btnBack,btnNext;

	/**
	 * Created inside onCreateDialog, so it stays null until showDialog(progress_type) has run
	 * once.
	 */
	ProgressDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		imageLoader = ImageLoader.getInstance();

		setContentView(R.layout.lay_grid_album);
		mContext = this;

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		tfTop = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Medium.otf");
		TextView tvHeader=findViewById(R.id.tvHeader);
		tvHeader.setTypeface(tfTop);

		recycView=findViewById(R.id.recycler_view);
		// Three columns per row for the album thumbnails.
		gridmanager=new GridLayoutManager(mContext, 3);
		recycView.setLayoutManager(gridmanager);

		bucketid=getIntent().getIntExtra("bucketid", 0);

		// The loader is configured before findByID so the adapter receives an initialized
		// instance.
		initImageLoader();

		findByID();

	}


	/**
	 * Both caches are dropped whenever the screen leaves view, so thumbnails are decoded again on
	 * return.
	 */
	public void onStop(){
		super.onStop();
		if (imageLoader!=null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
	}
	/**
	 * Finds the position of this album, then binds the grid adapter and the two header buttons.
	 */
	private void findByID() {

		for (int i = 0; i < Utils.imageUri.size(); i++) {
			// Only the first matching entry is kept because of the break.
			if (Utils.imageUri.get(i).bucketid.equals(bucketid)) {
				bucketPos=i;
				break;
			}
		}

		adapter=new RecyclerAlbumGridAdapter(mContext,bucketid,imageLoader);
		recycView.setAdapter(adapter);

		btnBack=findViewById(R.id.btnBack);
		btnBack.setOnClickListener(onclickback);

		btnNext=findViewById(R.id.btnAlbumNext);
		btnNext.setOnClickListener(onclicknext);
	}


	View.OnClickListener onclickback=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Counts the images in this album whose imgPos is zero or more; e.g. positions 0, -1,
			// 3 give a count of 2, which is written back to the album entry before closing.
			int length=Utils.imageUri.get(bucketid).imgUri.size();
			int count=0;
			for (int i = 0; i < length; i++) {
				int imgPos=Utils.imageUri.get(bucketid).imgUri.get(i).imgPos;
				if (imgPos>=0) {
					count++;
				}
			}

			Utils.imageUri.get(bucketid).count=count;
			finish();
		}
	};

	View.OnClickListener onclicknext=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			nextClick();
		}

	};

	/**
	 * Rebuilds the selection from scratch: the three shared output lists are emptied first so
	 * results from an earlier run cannot mix with this one.
	 */
	public void nextClick() {

		if (!isClicked) {
			if (Utils.createImageList != null && Utils.createImageList.size() > 0) {
				Utils.createImageList.clear();
			}
			if (Utils.selectedImagesUri != null && Utils.selectedImagesUri.size() > 0) {
				Utils.selectedImagesUri.clear();
			}
			if (Utils.selectImageList != null && Utils.selectImageList.size() > 0) {
				Utils.selectImageList.clear();
			}
			try {
				// Work continues in getSelection; the caches are cleared right away without
				// waiting for it.
				new getSelection().execute();
			}catch (Exception e){

			}

			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			isClicked=true;
		}

		// Scheduled on every tap, including ignored ones, so a tap at 0 s and another at 1.5 s
		// give resets at 2 s and 3.5 s.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isClicked=false;
			}
		}, 2000);
	}

	/**
	 * For each path in Utils.myUri, this asks the media scanner to index the file. It then decodes
	 * the file sampled down toward the screen size and saves it as a new JPEG.
	 */
	public void SaveimagetoFolder() {

		for (int k = 0; k < Utils.myUri.size(); k++) {

			File f = new File(Utils.myUri.get(k));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Do it the new way
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				getApplicationContext().sendBroadcast(mediaScanIntent);
			} else {
				// Do it the old way
				getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(f)));
			}

			BitmapFactory.Options options = new BitmapFactory.Options();

			// Firstly, only calculating the bitmap's width and height
			options.inJustDecodeBounds = true;
			// The first pass fills only outWidth and outHeight; the file is reopened for the
			// second pass because that stream has already been read.
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Computed from the bounds pass against the screen size, so large photos are decoded
			// at a reduced sample rate.
			options.inSampleSize = BitmapCompression.calculateInSampleSize(options, screenwidth, screenheight);
			options.inJustDecodeBounds = false;

			// The previous bitmap is recycled before the next decode, so only one decoded image
			// is held at a time.
			if(Utils.img_bit!=null){
				Utils.img_bit.recycle();
				Utils.img_bit=null;
			}

			try (FileInputStream in = new FileInputStream(f)) {
				// A failed decode leaves Utils.img_bit null; saveImage then catches the write
				// error and still returns the file path.
				Utils.img_bit= BitmapFactory.decodeStream(in,null,options);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// One path is added per input path, so after this loop createImageList has as many
			// entries as Utils.myUri.
			Utils.createImageList.add(saveImage());
		}

	}

	/**
	 * Dialog id passed to showDialog and dismissDialog.
	 */
	public static final int progress_type = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case progress_type:
			loading = new ProgressDialog(this);
			loading.setMessage("Loading...");
			loading.setProgress(2);
			loading.setMax(100);
			loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loading.setCancelable(false);
			loading.setCanceledOnTouchOutside(false);
			loading.getVolumeControlStream();
			loading.show();
			dialog = loading;
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * Looks up the file-system path of a content Uri through the media store DATA column, reading
	 * the first row of the result.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		CursorLoader loader = new CursorLoader(mContext, contentUri, proj, null, null, null);
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Paints a screenwidth by screenwidth square in black when the app background colour is black
	 * and white otherwise, then draws Utils.bitmap at the given offset.
	 */
	private Bitmap createScaledImage(int x, int y) {
		Paint colorPaint = new Paint();
		if(MyApplication.getBackColor() == Color.BLACK)
			colorPaint.setColor(Color.BLACK);
		else
			colorPaint.setColor(Color.WHITE);

		Bitmap overlay = Bitmap.createBitmap(screenwidth, screenwidth, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.drawRect(0, 0, screenwidth, screenwidth, colorPaint);
		canvas.drawBitmap(Utils.bitmap, x, y,null);

		return overlay;
	}

	private String saveImage() {

		// Slides go into a Video_Maker folder under the path from FileUtils, created on first use.
		String extStorageDirectory = FileUtils.getPath(getApplicationContext());
		File folder = new File(extStorageDirectory + "/Video_Maker");
		if (!folder.exists()) {
			folder.mkdirs();
		}

			// Names are zero-padded to five digits from the running counter, e.g. imgCount 7 gives
			// slide_00007.jpg, and the counter then moves to 8 for the next save.
			File f = new File(folder,
					"slide_" + String.format(Locale.US, "%05d", (Utils.imgCount)) + ".jpg");

		Utils.imgCount++;

		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes Utils.img_bit, not Utils.bitmap, as JPEG at quality 70.
			Utils.img_bit.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is returned even when writing failed, so callers always receive one entry per
		// call.
		return f.getAbsolutePath();
	}

	AdRequestHandler adhandler ;

	@Override
	protected void onResume() {
		super.onResume();

		adhandler = new AdRequestHandler(this);
		adhandler.show_banner();

		// Go back to the home screen when the album list is no longer available
		try
		{
			// Throws when Utils.imageUri is null or has no entry at bucketPos, e.g. an empty list
			// with bucketPos 0, which sends the user to the catch branch.
			String currentBucketId = Utils.imageUri.get(bucketPos).bucketid;
		}
		catch (Exception e) {
			Intent in=new Intent(DisplayAlbumActivity.this, HomeTab.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
		}

	}

	@Override
	public void onBackPressed() {
		// Closes without recomputing the album count, unlike the header back button.
		finish();
	}


	@Override
	protected void onDestroy()
	{
		// Removes the keep-screen-on flag that onCreate added.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onDestroy();
		if (imageLoader!=null) {
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }

	}

	/**
	 * Collects picked images off the UI thread, then on the UI thread builds the slide files and
	 * decides whether to move on.
	 */
	private class getSelection extends AsyncTask<Void, Void, Boolean>{

		int albumCount;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The helper is kept in db for SaveScaleBitmap; a failure here leaves db null.
				db = new AssetsDataBaseHelper(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			showDialog(progress_type);
			// The album count is captured before the background work starts.
			albumCount = Utils.imageUri.size();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			for (int i = 0; i < albumCount; i++) {
				int len=Utils.imageUri.get(i).imgUri.size();
				for (int j = 0; j < len; j++) {
					int imgPos=Utils.imageUri.get(i).imgUri.get(j).imgPos;
					if (imgPos>=0) {
						ImageSelect selval=new ImageSelect();
						// Each picked image takes the next global index from MyApplication,
						// reading it and storing it plus one; e.g. index 5 is assigned and 6 is
						// stored.
						int indx = MyApplication.getIndexId();
						selval.indexId = indx;
						MyApplication.setIndexId(indx + 1);

						selval.imgId=Utils.imageUri.get(i).imgUri.get(j).imgId;
						selval.imgUri=Utils.imageUri.get(i).imgUri.get(j).imgUri.toString();
						selval.cropIndex=-1;
						selval.imgPos=imgPos;
						Utils.selectImageList.add(selval);
					}
				}
			}

			// Success depends on whether Utils.myUri has entries, not on how many images were
			// picked above; length is also shared with SaveScaleBitmap.
			length = Utils.myUri.size();

			if (length > 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {

				// createImageList was cleared in nextClick, so numbering normally starts at 1 with
				// slide_00001.jpg.
				Utils.imgCount = Utils.createImageList.size() + 1;

				if (Utils.imgCount == 0) {
					Utils.imgCount = 1;

				}

				cnt = 0;

				// Screen size must be known before SaveimagetoFolder, which uses it for the sample
				// size.
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

				screenwidth = outMetrics.widthPixels;
				screenheight = outMetrics.heightPixels;

				SaveimagetoFolder();

				if (Utils.bitmap != null) {
					Utils.bitmap.recycle();
				}

				if (Utils.selectImageList.size() > 0) {
					// The list built in doInBackground is emptied here once the slides are
					// written.
					Utils.selectImageList.clear();
				}

				// More than two entries are required; e.g. two paths in Utils.myUri yield two
				// entries and the toast asking for at least three images.
				if (Utils.createImageList.size() > 2) {
					Intent in = new Intent(DisplayAlbumActivity.this, SelectionListActivity.class);
					startActivityForResult(in, 69);
					finish();
				} else {
					dismissDialog(progress_type);
					loading.dismiss();
					Toast toast = Toast.makeText(getApplicationContext(), "Select at least 3 images !",
							Toast.LENGTH_LONG);
					toast.show();

				}
			} else {
				dismissDialog(progress_type);
				loading.dismiss();
				Toast toast = Toast.makeText(getApplicationContext(), "Select image first ", Toast.LENGTH_SHORT);
				toast.show();
			}

		}

	}

	AssetsDataBaseHelper db = null;

	int cnt = 0, length;

	/**
	 * Loads the picked image at index cnt, scales it to fit the screen width and centres it on a
	 * square canvas held in Utils.bitmap.
	 */
	class prepareImageForSave extends AsyncTask<Void, Void, Boolean> {

		int x, y;
		int newwidth, newheight;

		String path;

		@Override
		protected void onPreExecute() {

			// Resolved before the background step because it needs the picked content Uri at the
			// current cnt.
			path = getRealPathFromURI(Uri.parse(Utils.selectImageList.get(cnt).imgUri));

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			File f = new File(path);

			try {

				BitmapFactory.Options options = new BitmapFactory.Options();

				// Firstly, only calculating the bitmap's width and height
				options.inJustDecodeBounds = true;
				// Bounds-only pass, followed by a sample size chosen against the screen size.
				BitmapFactory.decodeStream(new FileInputStream(f), null, options);

				// Compute a sample size that either fits in maxWidth &
				// maxHeight params
				options.inSampleSize = BitmapCompression.calculateInSampleSize(options, screenwidth, screenheight);

				options.inJustDecodeBounds = false;
				if (Utils.bitmap != null){
					Utils.bitmap.recycle();
					Utils.bitmap = null;
				}

				Utils.bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, options);

				BitmapCompression.adjustImageOrientationUri(mContext, Uri.parse(Utils.selectImageList.get(cnt).imgUri));

				// A null result from the first full decode triggers one more decode with the same
				// options.
				if(Utils.bitmap == null) {
					Utils.bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
				}

			} catch (Exception e) {
				return false;
			}

			int imgwidth = Utils.bitmap.getWidth();
			int imgheight = Utils.bitmap.getHeight();

			// Wider images take the full width and are centred vertically; e.g. screenwidth 1080
			// and a 2000x1000 image give 1080x540 at y = 270. Otherwise the height is filled, so
			// 1000x2000 gives 540x1080 at x = 270.
			if (imgwidth > imgheight) {
				newwidth = screenwidth;
				newheight = (screenwidth * imgheight) / imgwidth;

				x = 0;
				y = (screenwidth - newheight) / 2;
			} else {
				newheight = screenwidth;
				newwidth = (screenwidth * imgwidth) / imgheight;

				y = 0;
				x = (screenwidth - newwidth) / 2;
			}
			if (Utils.bitmap != null) {
				Utils.bitmap = Bitmap.createScaledBitmap(Utils.bitmap, newwidth, newheight, false);
				Utils.bitmap = createScaledImage(x, y);
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				new SaveScaleBitmap().execute();
			} else {
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(DisplayAlbumActivity.this, "Error in Creating Image ", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Saves the prepared image, records it through db, then either starts the next
	 * prepareImageForSave or finishes the batch.
	 */
	class SaveScaleBitmap extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean result;
			try {

				Utils.createImageList.add(saveImage());

				// Records the createImageList entry at index cnt; any exception, including a null
				// db, makes the result false.
				db.addImageDetail(Utils.createImageList.get(cnt));
				result = true;
			} catch (Exception e) {
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			// Continues while cnt is below length minus one; with length 4, progress is set to 0,
			// 25 and 50 as cnt goes from 0 to 3, and the loop ends at cnt 3.
			if (cnt < (length - 1)) {
				int dl_progress = (cnt * 100) / length;
				pd.setProgress(dl_progress);
				cnt++;
				new prepareImageForSave().execute();
			} else {
				// The shared counter is reset so a later batch starts from the first image.
				cnt = 0;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}

				if (Utils.bitmap != null) {
					Utils.bitmap.recycle();
				}

				if(Utils.selectImageList.size() > 0) {
					Utils.selectImageList.clear();
				}

				// Clears activities above the selection list when it is already in the task.
				Intent in = new Intent(DisplayAlbumActivity.this, SelectionListActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);

			}

		}

	}


	private void initImageLoader(){
		// Thumbnails are cached in memory and on disk as RGB_565, two bytes per pixel, and fade in
		// over 400 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400))
				.build();

		// Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

}
