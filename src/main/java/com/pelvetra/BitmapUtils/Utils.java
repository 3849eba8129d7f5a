/*
 * Holds shared editor settings as mutable static fields: bitmaps, sizes, colour palettes, stroke
 * widths and font tables. Its helpers copy a raw font resource to a temporary file and load a
 * Typeface from it, add and remove file paths through DatabaseHandler, turn a MediaStore content
 * URI into a file path, and show long toasts. Every field is static, so a value set by one caller
 * is seen by all the others.
 */
package com.pelvetra.BitmapUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pelvetra.fotoeditor.DatabaseHandler;
import com.pelvetra.gesture.GesturePoint;
import com.my.slide.show.maker.editor.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Utils {

    public static int BLUR_STROKE_SIZE = 20;
    public static int BLUR_STROKE_WIDTH;

    /**
     * These bitmap and size fields start as null or zero and hold whatever value was last assigned
     * anywhere.
     */
    public static Bitmap bmp;
    public static Bitmap tempbitmap;
    public static int width;
    public static int height;

    public static int strokeWidth;

    public static String[] cropArr = {"Custom", "Square", " 2:3 ", " 3:2 ", " 3:4 ", " 3:5 ", " 4:5 "};

    public static Integer[] mThumbResId = {R.drawable.crop_btn_selector, R.drawable.text_btn_selector,
            R.drawable.draw_btn_selector, R.drawable.orientation_btn_selector};

    /**
     * The values are ARGB ints with alpha 0x55, about one third opaque; entry 0 is fully
     * transparent.
     */
    public static Integer[] mColors = {0, 0x55009933, 0x55cccc00, 0x55cc3300, 0x55ff0066, 0x559966ff,
            0x5566ffff, 0x55003366, 0x55999966, 0x55339966, 0x55990000, 0x55996633, 0x559900cc, 0x55ff9900,
            0x55191919};

    /**
     * This array has six entries, the same as mpaintColor, so one index can address both arrays.
     */
    public static Integer[] mDrawColor = {R.drawable.red_color, R.drawable.skyblue_color, R.drawable.lightgreen_color,
            R.drawable.blue_color, R.drawable.pink_color, R.drawable.white_color};

    public static int mpaintColor[] = {0xffc72525, 0xff2bc3df, 0xff2cae50, 0xff3b37f9, 0xffd324b4, 0xffffffff};

    /**
     * mStrokeSizer, mStrokeSelected and mstrokeWidth have seven entries each; for example, index 2
     * gives stroke_c, stroke_c_presed and a width of 25.
     */
    public static Integer[] mStrokeSizer = {R.drawable.stroke_a, R.drawable.stroke_b, R.drawable.stroke_c,
            R.drawable.stroke_d, R.drawable.stroke_e, R.drawable.stroke_f, R.drawable.stroke_g};

    public static Integer[] mStrokeSelected = {R.drawable.stroke_a_presed, R.drawable.stroke_b_presed,
            R.drawable.stroke_c_presed, R.drawable.stroke_d_presed, R.drawable.stroke_e_presed, R.drawable.stroke_f_presed,
            R.drawable.stroke_g_presed};

    public static int[] mstrokeWidth = {5, 15, 25, 35, 45, 55, 65};

    public static int color = 0xFF00FF00;

    public static float STROKE_WIDTH = 5;

    public static float ERASER_WIDTH = 5;

    /**
     * The annotation only silences the lint API-level warning for this field.
     */
    @SuppressLint("NewApi")
    public static PorterDuff.Mode mode = PorterDuff.Mode.ADD;

    public static ArrayList<GesturePoint> PointBuffer = new ArrayList<GesturePoint>();

    public static ArrayList<GesturePoint> mPointBuffer = new ArrayList<GesturePoint>();

    // gesture draw setting

    public static int DEFAULT_GESTURE_STROKE_WIDTH = 15;

    public static int DEFAULT_GESTURE_COLOR = Color.WHITE;

    public static Integer[] mStrokeSizerRedEye = {R.drawable.stroke_a, R.drawable.stroke_b, R.drawable.stroke_c,
            R.drawable.stroke_d, R.drawable.stroke_e, R.drawable.stroke_f, R.drawable.stroke_g};

    /**
     * This array has the same seven widths as mstrokeWidth and is paired with mStrokeSizerRedEye.
     */
    public static int[] mstrokeWidthRedEye = {5, 15, 25, 35, 45, 55, 65};

    public static int redeyecolor = Color.WHITE;

    public static int blemishcolor = Color.WHITE;

    public static int splashcolor = Color.BLUE;

    public static int splashstrokeWidth = 35;

    public static String[] fontNames = { "MyRaid Pro", "Curlz MT", "Chiller", "Forte",
            "Gigi Regular", "Harrington" };

    /**
     * Each entry lines up with fontNames by index; FileStreamTypeface reads entry pos, so pos must
     * be between 0 and 5.
     */
    static int fontArray[] = {R.raw.myriad_pro, R.raw.curlz, R.raw.chiller, R.raw.forte,
            R.raw.gigi, R.raw.harington};

    /**
     * Always loads the first font in fontArray.
     */
    public static Typeface getTypeface(Context activity){
        return FileStreamTypeface(activity, 0);
    }
    
    /**
     * Copies the raw font to tmp.raw under an external-storage folder, builds a Typeface from that
     * file, then deletes it. The method returns null if the folder can't be found or created, or
     * if an IOException is swallowed.
     */
    public static Typeface FileStreamTypeface(Context activity,int pos) {
        Typeface typeface = null;
        
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gmg_underground_tmp";
        File f = new File(path);
        if (f.exists() || f.mkdirs()) {
            // Each call reuses the same file name and overwrites whatever the previous call wrote.
            String outPath = path + "/tmp.raw" ;
            try (InputStream is = activity.getResources().openRawResource(fontArray[pos]);
                 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPath))) {
                byte[] buffer = new byte[is.available()];
                
                int l = 0;
                // The copy stops as soon as read returns zero or -1, that is, at the end of the
                // stream.
                while((l = is.read(buffer)) > 0) {
                    bos.write(buffer, 0, l);
                }

                // Closing here flushes the buffered bytes to disk before createFromFile reads the
                // file.
                bos.close();
                typeface = Typeface.createFromFile(outPath);

                File f1 = new File(outPath);
                f1.delete();
                return typeface;

            } catch (IOException e) {
            }
        }
        return typeface;
    }
    /**
     * Each call opens a new DatabaseHandler and returns whatever getAllContacts produces.
     */
    public static ArrayList<String> getRecentList(Context c) {
        DatabaseHandler db = new DatabaseHandler(c);
        return db.getAllContacts();
    }

    /**
     * Returns true only if addFilePath completes; any exception it throws is swallowed and gives
     * false.
     */
    public static boolean insertPath(Context c, String filePath) {
        DatabaseHandler db = new DatabaseHandler(c);
        boolean z = false;
        try {
            db.addFilePath(filePath);
            z = true;
        } catch (Exception e) {

        }
        return z;
    }

    /**
     * Follows insertPath: true if removeFilePath returns normally, and false on any exception.
     */
    public static boolean removePath(Context c, String filePath) {
        DatabaseHandler db = new DatabaseHandler(c);
        boolean z = false;
        try {
            db.removeFilePath(filePath);
            z = true;
        } catch (Exception e) {

        }
        return z;
    }

    public static String getRealPathFromURI(Context c, Uri contentUri) {

        String path = null;

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = c.getContentResolver().query(contentUri, proj, null, null, null);
        // The path stays null when there is no cursor or the query returns no rows.
        if (cursor != null && cursor.moveToFirst()) {
            // Throws IllegalArgumentException if the returned cursor has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) cursor.close();
        return path;
    }

    public static void showToast(Context c,String msg){
        Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
    }


}
