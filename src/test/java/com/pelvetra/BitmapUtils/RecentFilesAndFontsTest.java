/*
 * Checks two helpers on Utils. The recent-path list, stored through the context, lists paths
 * newest first and drops an entry when it is removed. Each index of fontNames loads a Typeface
 * that is neither null nor the default, and getTypeface also returns a non-default one.
 */
package com.pelvetra.BitmapUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentFilesAndFontsTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recentPathsRoundTripNewestFirst() {
        assertTrue(Utils.insertPath(context, "/sdcard/a.jpg"));
        assertTrue(Utils.insertPath(context, "/sdcard/b.jpg"));
        // b.jpg was inserted after a.jpg and comes first.
        assertEquals(List.of("/sdcard/b.jpg", "/sdcard/a.jpg"), Utils.getRecentList(context));

        assertTrue(Utils.removePath(context, "/sdcard/a.jpg"));
        assertEquals(List.of("/sdcard/b.jpg"), Utils.getRecentList(context));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRawFontGivesATypeface() {
        for (int pos = 0; pos < Utils.fontNames.length; pos++) {
            Typeface font = Utils.FileStreamTypeface(context, pos);
            // The font's name is the assertion message, so a failure names the font that did not
            // load.
            assertNotNull(Utils.fontNames[pos], font);
            assertNotEquals(Utils.fontNames[pos], Typeface.DEFAULT, font);
        }
        assertNotEquals(Typeface.DEFAULT, Utils.getTypeface(context));
    }
}
