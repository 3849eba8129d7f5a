/*
 * Writes test images and records them in the media provider. imageFile saves a 40x30 solid-colour
 * JPEG under external storage's DCIM folder and returns the file; a second call with the same name
 * overwrites it. addImage writes such a file and inserts a row into the external images table with
 * its path, bucket id, bucket name, date taken and display name.
 */
package com.my.slide.show.maker.editor;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test data: real image files on external storage, and their rows in the media stand-in. */
class MediaRows {

    static File imageFile(String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The mkdirs result is ignored, because the folder may already exist from an earlier call.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so decoded pixels are close to the fill colour but not guaranteed to
            // match it exactly.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static Uri addImage(Context context, String name, String bucketId, String bucketName, long taken)
            throws IOException {
        ContentValues values = new ContentValues();
        // The fill colour comes from the date taken, so each row's image differs: 1 gives
        // 0xff203040 and 2 gives 0xff406080, and the cast keeps only the low 32 bits.
        values.put("_data", imageFile(name, 0xff000000 | (int) (taken * 0x203040)).getAbsolutePath());
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        values.put("datetaken", taken);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
