/*
 * Starts the app the way a launcher would and checks the home screen it shows. The media provider
 * is registered under the "media" authority and AssetServer is started before anything else, so
 * the home activity's queries and downloads have something to reach. The launch intent is resolved
 * from the package manager, so the test follows whatever activity the manifest marks as the
 * launcher. It then checks that this activity is HomeTab, that Utils.width holds the screen width,
 * that the pager has album and photo pages, and that My Videos starts VideoList.
 */
package com.my.slide.show.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.norsano.Fragmentalbum;
import com.norsano.Fragmentphoto;
import com.photo.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AssetServer;
import stubs.MediaProvider;

/** The start: the manifest's launcher activity, with the media and effects server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void launcherShowsAlbumsAndPhotosPagesAndMyVideos() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        AssetServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, so a change in
        // the manifest changes which class this test builds.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Lets the pager attach its fragments before the fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.norsano.HomeTab", home.getClass().getName());
        // The static Utils.width is filled in when the home activity starts up.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, Utils.width);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Albums", pager.getAdapter().getPageTitle(0));
        assertEquals("Photos", pager.getAdapter().getPageTitle(1));
        // The checks below expect the fragment manager's order to match the page order.
        java.util.List<?> pages = ((FragmentActivity) home).getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof Fragmentalbum);
        assertTrue(pages.get(1) instanceof Fragmentphoto);

        Button myVideos = (Button) home.findViewById(R.id.btnMyVideos);
        assertEquals("My Videos", myVideos.getText().toString());
        myVideos.performClick();
        assertEquals(VideoList.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        System.out.println("Started " + home.getClass().getName() + " with pages " + pages);
    }
}
