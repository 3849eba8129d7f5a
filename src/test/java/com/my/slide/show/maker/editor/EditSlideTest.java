/*
 * Robolectric tests that drive the slide editor's drawing tool and its paint-and-crop tool from
 * end to end. Before each test, openEditor seeds the static slide lists with one 40x30 image, taps
 * Edit on the slide list and builds ImageEditorActivity from the intent that tap started. tool()
 * taps an editor button and builds whichever tool activity it started, stroke() feeds it synthetic
 * touches, and pixel() renders a view to read back colours. The edited bitmap reaches the editor
 * only through the static Utils.tempbitmap; returnResult() passes back just the result code.
 */
package com.my.slide.show.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelvetra.BitmapUtils.Utils;
import com.pelvetra.editorpack.ImageEditorActivity;
import com.quanorel.DrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import crop.customViews.DrawWithUndoRedoView;
import crop.customViews.PaintAndCropActivity;

/**
 * Native graphics mode is needed because pixel() reads real rendered colours from a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSlideTest {

    /**
     * The slide file written in openEditor, so a test can compare its bytes before and after a
     * save.
     */
    File slide;
    ImageEditorActivity editor;
    /**
     * Holds the intent from the last tool() call, so returnResult can answer that same request.
     */
    Intent started;

    /** Opens the editor the way the slide list's Edit does. */
    @Before
    public void openEditor() throws Exception {
        // These lists are static, so entries left by an earlier test in the same run would
        // otherwise appear in the slide grid.
        com.photo.Utils.myUri.clear();
        com.photo.Utils.createImageList.clear();
        // A 40x30 JPEG filled with one colour, so stroke coordinates below must stay within 40 by
        // 30.
        slide = MediaRows.imageFile("slide.jpg", 0xff336699);
        com.photo.Utils.myUri.add(slide.getAbsolutePath());
        SelectionListActivity list = Robolectric.buildActivity(SelectionListActivity.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridSlides);
        // Building row 0 by hand gives the one slide's row without laying out the grid, then its
        // Edit button is clicked.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        // Request code 99 and the "output" extra tie the editor to this slide's path, which Save
        // later writes to.
        assertEquals(99, edit.requestCode);
        assertEquals(slide.getAbsolutePath(), edit.intent.getStringExtra("output"));
        editor = Robolectric.buildActivity(ImageEditorActivity.class, edit.intent).setup().get();
    }

    /** Taps the editor's button, then starts the tool it asked for. */
    private <T extends Activity> T tool(int button, Class<T> type) {
        editor.findViewById(button).performClick();
        // Reading the next started intent also consumes it, so each tool() call sees only its own
        // launch.
        started = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private void returnResult(Activity tool) {
        // Data is null because the editor is expected to take the bitmap from Utils.tempbitmap,
        // not from the intent.
        shadowOf(editor).receiveResult(started, shadowOf(tool).getResultCode(), null);
    }

    private static DrawWithUndoRedoView drawView(Activity tool) {
        // Runs posted main-thread work first, so the drawing view has been added before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup main = (ViewGroup) tool.findViewById(R.id.rl_main);
        // Takes the last child of rl_main, which only works while the drawing view is added after
        // the layout's own children.
        return (DrawWithUndoRedoView) main.getChildAt(main.getChildCount() - 1);
    }

    private static void stroke(View view, float[]... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and any others are MOVE, so two points make
            // DOWN then UP and five make DOWN, three MOVEs, UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by one millisecond from t, which keeps the events in order for the
            // view.
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a fresh ARGB bitmap of its size; a spot with nothing drawn
        // reads 0, which is fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawThenSaveChangesTheSlideAndReturnsOk() throws Exception {
        byte[] before = Files.readAllBytes(slide.toPath());
        DrawActivity draw = tool(R.id.btnDraw, DrawActivity.class);
        // A diagonal from near the top-left corner to near the bottom-right corner of the 40x30
        // image.
        stroke(drawView(draw), new float[]{2, 2}, new float[]{38, 28});
        draw.findViewById(R.id.apply_btn).performClick();
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(draw).getResultCode());
        returnResult(draw);
        // The editor's frame is the very bitmap the tool left in Utils.tempbitmap.
        assertEquals(Utils.tempbitmap, ImageEditorActivity.getFrameBitmap());

        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        // Differing file bytes show that Save wrote the edited image back to the slide's own path.
        assertFalse(Arrays.equals(before, Files.readAllBytes(slide.toPath())));
    }

    @Test
    public void strokeUndoRedo() {
        DrawActivity draw = tool(R.id.btnDraw, DrawActivity.class);
        DrawWithUndoRedoView view = drawView(draw);
        stroke(view, new float[]{5, 15}, new float[]{35, 15});
        int painted = pixel(view, 20, 15);
        // (20, 15) is the midpoint of the horizontal stroke from x 5 to x 35 at y 15, so it lies
        // under the line.
        assertEquals(0xffc72525, painted);

        draw.findViewById(R.id.undo_btn).performClick();
        // After undo nothing is drawn at that spot, so the pixel reads fully transparent.
        assertEquals(0, pixel(view, 20, 15));
        draw.findViewById(R.id.redo_btn).performClick();
        assertEquals(painted, pixel(view, 20, 15));

        // With erase on, the same stroke clears the redone line again.
        draw.findViewById(R.id.erase_btn).performClick();
        stroke(view, new float[]{5, 15}, new float[]{35, 15});
        assertEquals(0, pixel(view, 20, 15));
    }

    @Test
    public void paintAndCropReturnsThePaintedSquare() {
        PaintAndCropActivity crop = tool(R.id.btnCrop, PaintAndCropActivity.class);
        // A closed square path whose points span x 10 to 30 and y 5 to 25, ending where it began.
        stroke(drawView(crop), new float[]{10, 5}, new float[]{30, 5}, new float[]{30, 25}, new float[]{10, 25},
                new float[]{10, 5});
        crop.findViewById(R.id.apply_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Pins the size of the bitmap the tool returns for this 20 by 20 square path.
        assertEquals(30, Utils.tempbitmap.getWidth());
        assertEquals(30, Utils.tempbitmap.getHeight());
        returnResult(crop);
        assertEquals(Utils.tempbitmap, ImageEditorActivity.getFrameBitmap());
    }

    @Test
    public void paintAndCropClampsAStrokePastTheRightEdge() {
        PaintAndCropActivity crop = tool(R.id.btnCrop, PaintAndCropActivity.class);
        // An open path reaching x 38, two pixels from the right edge of the 40-wide image.
        stroke(drawView(crop), new float[]{20, 5}, new float[]{38, 5}, new float[]{38, 25});
        crop.findViewById(R.id.apply_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The width comes out as 25 here against 30 for the square above, while the height stays
        // 30.
        assertEquals(25, Utils.tempbitmap.getWidth());
        assertEquals(30, Utils.tempbitmap.getHeight());
    }

    @Test
    public void closeOrAnEmptyCropCancelsTheTools() {
        DrawActivity draw = tool(R.id.btnDraw, DrawActivity.class);
        draw.findViewById(R.id.close_btn).performClick();
        // 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(draw).getResultCode());
        assertTrue(draw.isFinishing());

        PaintAndCropActivity crop = tool(R.id.btnCrop, PaintAndCropActivity.class);
        crop.findViewById(R.id.close_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());

        // Apply with no stroke drawn cancels, just as close does.
        PaintAndCropActivity empty = tool(R.id.btnCrop, PaintAndCropActivity.class);
        empty.findViewById(R.id.apply_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertTrue(empty.isFinishing());
    }
}
