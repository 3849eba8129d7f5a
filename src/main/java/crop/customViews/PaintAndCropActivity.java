/*
 * Lets the user paint over a frame bitmap from ImageEditorActivity.getFrameBitmap(), then crops
 * the frame to the painted shape. A DrawWithUndoRedoView sized to the bitmap's pixels lies over
 * the image. Its mode comes from the draw and erase buttons, and its sizes from two seekbars and a
 * row of stroke-size thumbnails. On Apply the painted drawing cache masks the frame with SRC_IN,
 * and the masked image is cut to the static rect after drawView.setRectF() is called. The result
 * goes out through Utils.tempbitmap with RESULT_OK, while Close or an empty crop area returns
 * RESULT_CANCELED.
 */
package crop.customViews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pelvetra.BitmapUtils.Utils;
import com.pelvetra.editorpack.ImageEditorActivity;
import com.my.slide.show.maker.editor.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PaintAndCropActivity extends Activity implements View.OnClickListener {

	/**
	 * Crop bounds in bitmap pixels; Apply reads it only after calling drawView.setRectF().
	 */
	public static RectF rect = new RectF();
	DrawWithUndoRedoView drawView;
	/**
	 * Mode codes passed to drawView.setMode; painting starts in DRAW.
	 */
	int DRAW = 0, ERASE = 1, MODE = DRAW;
	int w = Utils.width, h = Utils.height;
	public LinearLayout llh;
	Button draw, erase;
	RelativeLayout lastVG;
	public static int bWidth, bHeight;
	Bitmap bitmap;
	int eraserSize, brushSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_paint_and_crop);
		RelativeLayout rl_main = findViewById(R.id.rl_main);
		bitmap =ImageEditorActivity.getFrameBitmap();

		bWidth = bitmap.getWidth();
		bHeight = bitmap.getHeight();

		drawView = new DrawWithUndoRedoView(this);
		// drawView has the bitmap's pixel size, so its drawing cache lines up one to one with bmp
		// and bitmap.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				bWidth, bHeight);
		drawView.setLayoutParams(lp);

		ImageView iv = findViewById(R.id.imageView1);
		iv.setImageBitmap(bitmap);
		rl_main.addView(drawView);

		findViewById(R.id.close_btn).setOnClickListener(this);
		findViewById(R.id.apply_btn).setOnClickListener(this);
		erase = findViewById(R.id.erase_btn);
		erase.setOnClickListener(this);
		draw = findViewById(R.id.draw_btn);
		draw.setOnClickListener(this);

		llh = findViewById(R.id.llh);
		llh.setGravity(Gravity.CENTER);

		new addThumbsToHs().execute();

		brushSeekbar = findViewById(R.id.brush_seekBar);
		eraserSeekbar = findViewById(R.id.eraser_seekBar);

		brushSeekbar.setOnSeekBarChangeListener(brushSeekChangeListener);
		eraserSeekbar.setOnSeekBarChangeListener(eraserSeekChangeListener);

		// This sets brushSize and eraserSize to 10 through the listeners. drawView gets those sizes
		// only on a thumbnail click or a drag release.
		brushSeekbar.setProgress(10);
		eraserSeekbar.setProgress(10);

		Button undo = findViewById(R.id.undo_btn);
		Button redo = findViewById(R.id.redo_btn);

		undo.setOnClickListener(this);
		redo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.apply_btn:

			// setRectF is called before rect is read below for the crop bounds.
			drawView.setRectF();
			Bitmap bmp = Bitmap.createBitmap(bWidth, bHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);

			// The cache has the view's size, which equals the bitmap's, so both are drawn at 0,0
			// without scaling.
			drawView.setDrawingCacheEnabled(true);
			Paint p = new Paint();
			c.drawBitmap(drawView.getDrawingCache(), 0, 0, p);

			// SRC_IN keeps the frame's pixels only where the painted layer already has alpha, so
			// unpainted areas end up transparent.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			c.drawBitmap(bitmap, 0, 0, p);
			int left = (int) rect.left;
			int top = (int) rect.top;
			int width = (int) (rect.right - rect.left);
			int height = (int) (rect.bottom - rect.top);

			// Clamp to the bitmap. Example: left -5, right 50 and bitmap width 40 give width 55;
			// left becomes 0, then width becomes 40 because 0 + 55 >= 40.
			if (top <= 0)
				top = 0;
			if (left <= 0)
				left = 0;
			if (left + width >= bWidth)
				width = bWidth - left;
			if (top + height >= bHeight) {
				height = bHeight - top;
			}
			// With nothing painted there is nothing to crop, so Apply cancels as Close does.
			if (width <= 0 || height <= 0) {
				setResult(RESULT_CANCELED);
				finish();
				break;
			}

			// createBitmap throws IllegalArgumentException if the area leaves bmp, so the clamping
			// above must come first.
			Bitmap bOut = Bitmap.createBitmap(bmp, left, top, width, height);
			// The crop is handed back through the static Utils.tempbitmap, not the result intent.
			Utils.tempbitmap = bOut;
			setResult(RESULT_OK);
			finish();

			break;
		// Only the button for the other mode stays visible, so each tap switches modes.
		case R.id.draw_btn:
			draw.setVisibility(View.GONE);
			erase.setVisibility(View.VISIBLE);
			MODE = DRAW;
			drawView.setMode(MODE);
			break;
		case R.id.erase_btn:
			draw.setVisibility(View.VISIBLE);
			erase.setVisibility(View.GONE);
			MODE = ERASE;
			drawView.setMode(MODE);
			break;
		case R.id.undo_btn:
			drawView.onClickUndo();
			break;
		case R.id.redo_btn:
			drawView.onClickRedo();
			break;
		}
	}

	/**
	 * Highlights the tapped thumbnail with its mStrokeSelected image and resets the rest to
	 * mStrokeSizer. It then sets both sizes from the tapped index, so thumbnail 3 gives 30 for
	 * brush and eraser. setProgress on each bar also fires its onProgressChanged, so brushSize and
	 * eraserSize follow the bar's value.
	 */
	View.OnClickListener onThumbClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < llh.getChildCount(); i++) {

				if (v == llh.getChildAt(i)) {

					((ImageView) ((LinearLayout) llh.getChildAt(i))
							.getChildAt(0))
							.setImageResource(Utils.mStrokeSelected[i]);

				} else {
					((ImageView) ((LinearLayout) llh.getChildAt(i))
							.getChildAt(0))
							.setImageResource(Utils.mStrokeSizer[i]);
				}
			}

			int j = Integer.parseInt("" + v.getTag());
			brushSize = j * 10;
			eraserSize = brushSize;

			drawView.setBrushSize(brushSize);
			drawView.setEraserSize(eraserSize);
			brushSeekbar.setProgress(brushSize);
			eraserSeekbar.setProgress(eraserSize);
		}
	};

	/**
	 * Does no real work in the background; it only posts the thumbnail building to the UI thread,
	 * where views must be made. The loop stops at len - 1, so the last mStrokeSizer entry gets no
	 * thumbnail.
	 */
	private class addThumbsToHs extends AsyncTask<Void, Void, Void> {
		int i = 0;

		@Override
		protected Void doInBackground(Void... pars) {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			runOnUiThread(new Runnable() {
				public void run() {
					int len = Utils.mStrokeSizer.length;
					for (i = 0; i < len - 1; i++) {
						LinearLayout ll = new LinearLayout(
								getApplicationContext());
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);

						ll.setLayoutParams(params);
						ll.setBackgroundResource(R.drawable.crop_deselection);
						ll.setGravity(Gravity.CENTER);
						ll.setTag(i);
						ll.setOnClickListener(onThumbClick);

						ImageView iv = new ImageView(getApplicationContext());
						iv.setImageResource(Utils.mStrokeSizer[i]);
						ll.addView(iv);

						llh.addView(ll);

					}

				}
			});

			return null;
		}
	}

	// ---------------------- Brush/Eraser Seekbar Section
	// ------------------------
	SeekBar brushSeekbar, eraserSeekbar;

	SeekBar.OnSeekBarChangeListener brushSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// drawView takes the new size only when the user lets go of the bar, not while
			// dragging.
			drawView.setBrushSize(brushSize);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Runs for setProgress calls from code too, such as in onCreate and onThumbClick.
			brushSize = progress;
		}
	};

	/**
	 * Same pattern as the brush bar: eraserSize tracks progress, and drawView gets it on release.
	 */
	SeekBar.OnSeekBarChangeListener eraserSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			drawView.setEraserSize(eraserSize);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			eraserSize = progress;
		}
	};
}
