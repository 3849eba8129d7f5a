/*
 * Tests the photo-picking flow, which shares its state through static Utils lists: the albums
 * page, the photos page, DisplayAlbumActivity and the slide list. setUp inserts five images into
 * two buckets: Camera (id "10", taken 1 and 2) and Trips (id "20", taken 3 to 5). The Next
 * button's async work is queued on a PausedExecutorService, so a test runs it with runAll and then
 * idles the main looper to deliver the results. slideList() seeds three real files for the slide
 * list tests.
 */
package com.my.slide.show.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ZenbeVo.CheeseDynamicAdapter;
import com.fenravan.AlbumImages;
import com.norsano.DisplayAlbumActivity;
import com.norsano.HomeTab;
import com.photo.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The provider must be registered before the inserts below, because they go through the
        // content resolver.
        Robolectric.setupContentProvider(stubs.MediaProvider.class, "media");
        // These lists are static and outlive a single test, so they are emptied before new rows
        // are added.
        Utils.myUri.clear();
        Utils.selectImageList.clear();
        Utils.createImageList.clear();
        MediaRows.addImage(context, "a.jpg", "10", "Camera", 1);
        MediaRows.addImage(context, "b.jpg", "10", "Camera", 2);
        MediaRows.addImage(context, "c.jpg", "20", "Trips", 3);
        MediaRows.addImage(context, "d.jpg", "20", "Trips", 4);
        MediaRows.addImage(context, "e.jpg", "20", "Trips", 5);
    }

    private Fragment page(HomeTab home, int index) {
        // Lets pending fragment work run, so the page's view exists before getView is called.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsPageListsBucketsAndOpensTheSecond() {
        HomeTab home = Robolectric.buildActivity(HomeTab.class).setup().get();
        GridView grid = (GridView) page(home, 0).getView().findViewById(R.id.gridView1);

        // Two rows, one for each distinct bucket id among the five inserted images.
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("Trips", text(first, R.id.tvAlbumName));
        assertEquals("3", text(first, R.id.tvAlbumCount));
        assertEquals("Camera", text(second, R.id.tvAlbumName));
        assertEquals("2", text(second, R.id.tvAlbumCount));
        // imageUri follows the grid's order, so index 1 is the Camera bucket with id "10".
        assertEquals(2, Utils.imageUri.size());
        assertEquals("10", Utils.imageUri.get(1).bucketid);
        for (AlbumImages image : Utils.imageUri.get(1).imgUri) {
            // Every image in a bucket starts with imgPos -1 before anything is picked.
            assertEquals(-1, image.imgPos);
        }

        grid.performItemClick(second, 1, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayAlbumActivity.class.getName(), started.getComponent().getClassName());
        // The "bucketid" extra carries the clicked position, 1, not the bucket's own id "10".
        assertEquals(1, started.getIntExtra("bucketid", -1));
    }

    /** Opens album 0 (Trips) as the albums page fills it, and taps its first {@code picks} images. */
    private DisplayAlbumActivity pickInAlbum(int picks) {
        // HomeTab is built only so that its albums page fills Utils.imageUri, which
        // DisplayAlbumActivity reads by index.
        Robolectric.buildActivity(HomeTab.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DisplayAlbumActivity album = Robolectric.buildActivity(DisplayAlbumActivity.class,
                new Intent(context, DisplayAlbumActivity.class).putExtra("bucketid", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recycler_view);
        // Three items, the images in Trips.
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < picks; i++) {
            // getChildAt needs laid-out rows, which setup and the idle above provide; i must stay
            // below the visible row count.
            grid.getChildAt(i).findViewById(R.id.ivThumbImg).performClick();
        }
        return album;
    }

    private void next(DisplayAlbumActivity album, PausedExecutorService executor) {
        album.findViewById(R.id.btnAlbumNext).performClick();
        // runAll runs the queued background work, then idle delivers its result on the main
        // thread, where the next activity starts.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingThreeAndNextWritesSlidesAndOpensTheSlideList() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // From here on, AsyncTasks queue on this executor instead of running by themselves.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        DisplayAlbumActivity album = pickInAlbum(3);
        assertEquals(3, Utils.myUri.size());
        // Overwrites the first pick with a 700x1000 JPEG, so the decoding below has a large image
        // to scale down.
        Bitmap photo = Bitmap.createBitmap(700, 1000, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(Utils.myUri.get(0))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        next(album, executor);

        File folder = new File(FileUtils.getPath(context), "Video_Maker");
        for (int n = 1; n <= 3; n++) {
            // Gives slide_00001.jpg to slide_00003.jpg; the fixed "0000" prefix fits only while n
            // is a single digit.
            File slide = new File(folder, "slide_0000" + n + ".jpg");
            assertTrue(slide + " written", slide.length() > 0);
            assertEquals(slide.getAbsolutePath(), Utils.createImageList.get(n - 1));
        }
        // The large photo is decoded sampled down toward the 320x470 screen.
        assertEquals(350, BitmapFactory.decodeFile(Utils.createImageList.get(0)).getWidth());
        assertEquals(SelectionListActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWithTooFewPicksShowsItsToastAndBackStoresTheCount() {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // With zero picks, Next should only show a toast.
        DisplayAlbumActivity album = pickInAlbum(0);
        next(album, executor);
        assertEquals("Select image first ", ShadowToast.getTextOfLatestToast());

        // Moves the main looper's clock on by two seconds, so anything posted with a delay up to
        // then runs before the next taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.ivThumbImg).performClick();
        grid.getChildAt(1).findViewById(R.id.ivThumbImg).performClick();
        next(album, executor);
        assertEquals("Select at least 3 images !", ShadowToast.getTextOfLatestToast());
        // Two picks are one short of the minimum of three, so nothing is started.
        assertNull(shadowOf(album).getNextStartedActivity());

        album.findViewById(R.id.btnBack).performClick();
        // Back saves the pick count, 2, into album 0's count.
        assertEquals(2, Utils.imageUri.get(0).count);
        assertTrue(album.isFinishing());
    }

    @Test
    public void photosPageTogglesAPickOnAndOff() {
        HomeTab home = Robolectric.buildActivity(HomeTab.class).setup().get();
        GridView grid = (GridView) page(home, 1).getView().findViewById(R.id.gridView1);
        assertEquals(5, grid.getAdapter().getCount());

        // Position 0 is e.jpg, taken 5, so the photos page lists the newest image first.
        View newest = grid.getAdapter().getView(0, null, grid);
        View next = grid.getAdapter().getView(1, null, grid);
        newest.findViewById(R.id.ivThumbImg).performClick();
        next.findViewById(R.id.ivThumbImg).performClick();
        assertTrue(Utils.myUri.get(0).endsWith("e.jpg"));
        assertTrue(Utils.myUri.get(1).endsWith("d.jpg"));
        assertEquals(2, Utils.selectImageList.size());
        // Consecutive picks get consecutive indexId values.
        assertEquals(Utils.selectImageList.get(0).indexId + 1, Utils.selectImageList.get(1).indexId);

        // A second tap removes the pick from both lists, and d.jpg moves up to index 0.
        newest.findViewById(R.id.ivThumbImg).performClick();
        assertEquals(1, Utils.myUri.size());
        assertTrue(Utils.myUri.get(0).endsWith("d.jpg"));
        assertEquals(1, Utils.selectImageList.size());
        assertTrue(Utils.selectImageList.get(0).imgUri.endsWith("d.jpg"));
    }

    private SelectionListActivity slideList() throws Exception {
        // The files are real, but createImageList gets short "slide-" names, not paths; the delete
        // test only compares those names.
        for (String name : Arrays.asList("x.jpg", "y.jpg", "z.jpg")) {
            Utils.myUri.add(MediaRows.imageFile(name, 0xff336699).getAbsolutePath());
            Utils.createImageList.add("slide-" + name);
        }
        return Robolectric.buildActivity(SelectionListActivity.class).setup().get();
    }

    private static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void slideListDeleteAsksAndYesRemovesTheEntryAndFile() throws Exception {
        SelectionListActivity list = slideList();
        GridView grid = (GridView) list.findViewById(R.id.gridSlides);
        CheeseDynamicAdapter adapter = (CheeseDynamicAdapter) grid.getAdapter();
        File middle = new File(Utils.myUri.get(1));

        adapter.getView(1, null, grid).findViewById(R.id.btnDelete).performClick();
        // No closes the dialog and leaves the list and the file unchanged.
        tapDialog(R.id.llNo);
        assertEquals(3, adapter.getCount());
        assertTrue(middle.exists());

        adapter.getView(1, null, grid).findViewById(R.id.btnDelete).performClick();
        tapDialog(R.id.llYes);
        assertFalse(middle.exists());
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        // selectlist2 holds createImageList with the deleted middle entry removed.
        assertEquals(Arrays.asList("slide-x.jpg", "slide-z.jpg"), Utils.selectlist2);
        assertEquals(2, Utils.myUri.size());
        // After the delete, the adapter shows the same entries as Utils.myUri.
        assertEquals(Utils.myUri, adapter.getItems());
        assertTrue(Utils.myUri.get(1).endsWith("z.jpg"));
    }

    @Test
    public void slideListReordersAndOpensEffects() throws Exception {
        SelectionListActivity list = slideList();
        CheeseDynamicAdapter adapter = (CheeseDynamicAdapter) ((GridView) list.findViewById(R.id.gridSlides)).getAdapter();
        Object first = adapter.getItem(0);

        // Moves item 0 to position 2 and shifts the rest up: x, y, z becomes y, z, x.
        adapter.reorderItems(0, 2);
        assertEquals(first, adapter.getItem(2));
        assertTrue(adapter.getItem(0).toString().endsWith("y.jpg"));

        list.findViewById(R.id.btnEffects).performClick();
        assertEquals("com.garnobex.Effects_Online",
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
