/*
 * Stacks a DrawWithUndoRedoView, sized to the pixel dimensions of Utils.tempbitmap, over an
 * ImageView showing that bitmap inside rl_main, so strokes sit on top of the picture. Two
 * horizontal strips, built by AsyncTasks that post their work to the UI thread, hold color
 * swatches and stroke-size thumbs. Brush and eraser sizes come either from the seek bars, applied
 * to the view when a drag ends, or from a stroke thumb, applied at once and mirrored into both
 * bars. Applying snapshots all of rl_main, giving the picture together with its strokes.
 */
package com.quanorel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pelvetra.BitmapUtils.Utils;
import com.my.slide.show.maker.editor.R;

import java.util.ArrayList;

import crop.customViews.DrawWithUndoRedoView;

/**
 * Paints over Utils.tempbitmap with brush, eraser, undo and redo. Apply stores the composed frame
 * back in Utils.tempbitmap and returns RESULT_OK; close returns RESULT_CANCELED.
 */
@SuppressLint("ResourceAsColor")
public class DrawActivity extends Activity implements OnClickListener {
    DrawWithUndoRedoView drawView;
    Button brush, erase;
    SeekBar brushSeekbar, eraserSeekbar;
    public LinearLayout llh, llh2;

    /**
     * Mode codes passed to drawView.setMode; MODE starts as drawing.
     */
    int DRAW = 0, ERASE = 1;
    int MODE = DRAW;
    Bitmap bitmap;

    /**
     * Last progress of each seek bar, held until the drag ends and then sent to the view.
     */
    int brushSize, eraserSize;
    RelativeLayout rl_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_draw);
        // Utils.tempbitmap must be set before this activity starts; its width and height size the
        // drawing layer.
        bitmap = Utils.tempbitmap;

        drawView = new DrawWithUndoRedoView(DrawActivity.this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        drawView.setLayoutParams(lp);


        ImageView iv = findViewById(R.id.imageView1);
        rl_main = findViewById(R.id.rl_main);
        iv.setImageBitmap(bitmap);

        // Added last, the drawing layer is drawn above the children already in rl_main.
        rl_main.addView(drawView);

        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.apply_btn).setOnClickListener(this);

        erase = findViewById(R.id.erase_btn);
        erase.setOnClickListener(this);

        brush = findViewById(R.id.draw_btn);
        brush.setOnClickListener(this);

        llh = findViewById(R.id.llh);
        llh.setGravity(Gravity.CENTER);
        new addColorThumbsToHs().execute();

        llh2 = findViewById(R.id.llh2);
        llh2.setGravity(Gravity.CENTER);
        new addThumbsToHs().execute();

        brushSeekbar = findViewById(R.id.brush_seekBar);
        eraserSeekbar = findViewById(R.id.eraser_seekBar);

        brushSeekbar.setOnSeekBarChangeListener(brushSeekChangeListener);
        eraserSeekbar.setOnSeekBarChangeListener(eraserSeekChangeListener);

        // Listeners are attached first, so if a bar was not already at 10 these calls run
        // onProgressChanged and set the size to 10; onStopTrackingTouch does not fire, so the view
        // gets no size from here.
        brushSeekbar.setProgress(10);
        eraserSeekbar.setProgress(10);

        Button undo = findViewById(R.id.undo_btn);
        Button redo = findViewById(R.id.redo_btn);
        undo.setOnClickListener(this);
        redo.setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.close_btn) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.apply_btn) {
            Utils.tempbitmap = getFrameBitmap();
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.draw_btn) {
            // The tapped mode button hides and the other one shows, so the visible button always
            // offers the mode not in use.
            brush.setVisibility(View.GONE);
            erase.setVisibility(View.VISIBLE);
            MODE = DRAW;
            drawView.setMode(MODE);
        } else if (id == R.id.erase_btn) {
            brush.setVisibility(View.VISIBLE);
            erase.setVisibility(View.GONE);
            MODE = ERASE;
            drawView.setMode(MODE);
        } else if (id == R.id.undo_btn) {
            drawView.onClickUndo();
        } else if (id == R.id.redo_btn) {
            drawView.onClickRedo();
        }
    }

    SeekBar.OnSeekBarChangeListener brushSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Sizes reach the view only when the finger lifts, not on every step of a drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            drawView.setBrushSize(brushSize);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushSize = progress;
        }
    };

    SeekBar.OnSeekBarChangeListener eraserSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            drawView.setEraserSize(eraserSize);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraserSize = progress;
        }
    };

    ArrayList<LinearLayout> thumbColorList = new ArrayList<>();
    View.OnClickListener onColorThumbClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the tapped swatch as pressed and resets all the others.
            for (LinearLayout ll : thumbColorList) {
                if (v == ll)
                    ll.setBackgroundResource(R.drawable.color_ll_presed);
                else
                    ll.setBackgroundResource(R.drawable.color_ll_unpresed);
            }
            // The tag is the swatch index set in addColorThumbsToHs, so Utils.mpaintColor must
            // line up index for index with Utils.mDrawColor, whose images the swatches show.
            int tag = Integer.parseInt(v.getTag() + "");
            drawView.setColor(Utils.mpaintColor[tag]);

        }
    };

    View.OnClickListener onThumbClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Child i swaps to its image from Utils.mStrokeSelected when tapped and the others go
            // back to Utils.mStrokeSizer, so both arrays share indexes.
            for (int i = 0; i < llh2.getChildCount(); i++) {
                if (v == llh2.getChildAt(i)) {
                    ((ImageView) ((LinearLayout) llh2.getChildAt(i)).getChildAt(0)).setImageResource(Utils.mStrokeSelected[i]);
                } else {
                    ((ImageView) ((LinearLayout) llh2.getChildAt(i)).getChildAt(0)).setImageResource(Utils.mStrokeSizer[i]);
                }
            }

            int tag = Integer.parseInt(v.getTag() + "");
            // Thumb index maps to size in steps of 10: tag 0 gives 10, tag 2 gives 30; brush and
            // eraser both get this value.
            brushSize = eraserSize = (tag + 1) * 10;

            drawView.setBrushSize(brushSize);
            drawView.setEraserSize(brushSize);

            // Moving the bars fires onProgressChanged, which stores the same value again, keeping
            // bars, fields and view in step.
            brushSeekbar.setProgress(brushSize);
            eraserSeekbar.setProgress(brushSize);

        }
    };

    /**
     * The background step only posts a Runnable to the UI thread, because views must be created
     * and added there; the whole loop runs on the UI thread.
     */
    private class addColorThumbsToHs extends AsyncTask<Void, Void, Void> {
        int i = 0;

        @Override
        protected Void doInBackground(Void... pars) {
            if (Looper.myLooper() == null)
                Looper.prepare();


            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int len = Utils.mDrawColor.length;

                    for (i = 0; i < len; i++) {

                        LinearLayout ll = new LinearLayout(getApplicationContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        ll.setLayoutParams(params);
                        ll.setPadding(5, 5, 5, 5);
                        ll.setBackgroundResource(R.drawable.stroke_ll_unpresed);
                        ll.setGravity(Gravity.CENTER);
                        // The index stored as tag is what onColorThumbClick reads back to pick the
                        // paint color.
                        ll.setTag(i);
                        ll.setOnClickListener(onColorThumbClick);

                        ImageView iv = new ImageView(getApplicationContext());
                        iv.setImageResource(Utils.mDrawColor[i]);

                        ll.addView(iv);

                        thumbColorList.add(ll);
                        llh.addView(ll);

                    }

                }
            });

            return null;
        }
    }

    /**
     * Same pattern as addColorThumbsToHs, for the stroke-size thumbs.
     */
    private class addThumbsToHs extends AsyncTask<Void, Void, Void> {
        int i = 0;

        @Override
        protected Void doInBackground(Void... pars) {
            if (Looper.myLooper() == null)
                Looper.prepare();


            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int len = Utils.mStrokeSizer.length;

                    for (i = 0; i < len; i++) {

                        LinearLayout ll = new LinearLayout(getApplicationContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        ll.setLayoutParams(params);
                        ll.setPadding(5, 5, 5, 5);
                        ll.setBackgroundResource(R.drawable.stroke_ll_unpresed);
                        ll.setGravity(Gravity.CENTER);
                        // The tag lets onThumbClick derive the stroke size from the thumb's index.
                        ll.setTag(i);
                        ll.setOnClickListener(onThumbClick);

                        ImageView iv = new ImageView(getApplicationContext());
                        iv.setImageResource(Utils.mStrokeSizer[i]);

                        ll.addView(iv);
                        llh2.addView(ll);

                    }

                }
            });
            return null;
        }
    }

    private Bitmap getFrameBitmap() {
        rl_main.setDrawingCacheEnabled(true);

        // Copying the cache with createBitmap keeps the result valid after the cache is disabled
        // on the next line; the copy covers all of rl_main at its laid-out size.
        Bitmap tmp = Bitmap.createBitmap(rl_main.getDrawingCache());
        rl_main.setDrawingCacheEnabled(false);
        return tmp;
    }
}
