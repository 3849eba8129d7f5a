/*
 * Tests the My Videos screen, opened through HomeTab's button. setUp inserts four video rows in
 * this order: first and second in the app's save folder (named by R.string.savename) with files on
 * disk, other in Movies, and gone in the save folder with no file. The list is expected to show
 * only the save folder's videos whose files exist, newest row first, titled without ".mp4". The
 * tests then cover delete with its confirmation dialog, and playback.
 */
package com.my.slide.show.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norsano.HomeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    Context context = RuntimeEnvironment.getApplication();
    File first, second;

    /**
     * Always inserts a row pointing at the file, but writes the file only when exists is true, so
     * a row can point at a file that is not there.
     */
    private File video(String folder, String name, boolean exists) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        if (exists) {
            file.getParentFile().mkdirs();
            // Four bytes, so the file exists and is non-empty but is not a playable video.
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(stubs.MediaProvider.class, "media");
        // The save folder's name comes from a string resource, so the expected folder follows
        // R.string.savename.
        String saveFolder = context.getString(R.string.savename);
        first = video(saveFolder, "first.mp4", true);
        // A video outside the save folder, which the list must leave out.
        video("Movies", "other.mp4", true);
        second = video(saveFolder, "second.mp4", true);
        // A row with no file, which the list must skip.
        video(saveFolder, "gone.mp4", false);
    }

    /** My Videos, opened from HomeTab's button. */
    private GridView myVideos() {
        HomeTab home = Robolectric.buildActivity(HomeTab.class).setup().get();
        home.findViewById(R.id.btnMyVideos).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        VideoList list = Robolectric.buildActivity(VideoList.class, started).setup().get();
        return (GridView) list.findViewById(R.id.gridView);
    }

    private static String title(GridView grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.tvVideoTitle)).getText().toString();
    }

    @Test
    public void listShowsTheAppsExistingVideosNewestFirstWithoutMp4() {
        GridView grid = myVideos();
        assertEquals(2, grid.getAdapter().getCount());
        // second was inserted after first and is listed first, with ".mp4" cut from the title.
        assertEquals("second", title(grid, 0));
        assertEquals("first", title(grid, 1));
    }

    @Test
    public void deleteAsksThenOkRemovesFileAndRowAndCancelKeepsThem() {
        GridView grid = myVideos();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivBtnDelete).performClick();
        // The latest alert dialog is the delete confirmation just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete this video?", shadowOf(dialog).getMessage().toString());
        // The negative button cancels, and idle runs anything the dialog posted before the checks
        // below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.exists());
        assertEquals(2, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivBtnDelete).performClick();
        // The positive button deletes the file and its row from the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("first", title(grid, 0));
    }

    @Test
    public void tapPlaysTheVideo() {
        GridView grid = myVideos();
        // Row 1 is "first", following the order checked in the listing test.
        grid.getAdapter().getView(1, null, grid).performClick();
        // Read from the application's shadow, where this row's start is recorded.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), play.getStringExtra("videourl"));

        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        VideoView view = (VideoView) player.findViewById(R.id.videoView);
        // The player passes the "videourl" extra straight to the VideoView as its path.
        assertEquals(first.getAbsolutePath(), shadowOf(view).getVideoPath());
    }
}
