package com.garnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.db.DatabaseOpenHelper;
import com.db.GetQueryData;
import com.db.SetData;
import com.db.UtilWords;
import com.garnobex.enums.AssetEnum;
import com.garnobex.enums.AssetTypeEnum;
import com.my.slide.show.maker.editor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.AssetServer;

@RunWith(RobolectricTestRunner.class)
public class EffectsOnlineTest {

    Context context = RuntimeEnvironment.getApplication();
    PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        AssetServer.start();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void serveStubs() throws Exception {
        AssetServer.start();
    }

    private void runTasks() {
        for (int i = 0; i < 5; i++) {
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Effects_Online open() {
        Effects_Online screen = Robolectric.buildActivity(Effects_Online.class).setup().get();
        runTasks();
        return screen;
    }

    private static List<String> names(Effects_Online screen) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.myrecyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txteffect)).getText().toString());
        }
        return names;
    }

    private File appFile(String path) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/" + path);
    }

    @Test
    public void listingShowsTheServersEffects() throws Exception {
        Effects_Online screen = open();
        assertEquals(List.of("Hearts", "Snow", "Popular Effect"), names(screen));
        assertEquals(List.of(11, 12, 13), EffectUtils.EffectIds);

        for (String id : List.of("11", "12", "13")) {
            appFile("thumb").mkdirs();
            Files.write(appFile("thumb/" + id + ".png").toPath(), new byte[]{1});
        }
        RecyclerView none = (RecyclerView) open().findViewById(R.id.myrecyclerview);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void downloadWritesGifAndThumbAndTheNextListingLeavesItOut() throws Exception {
        File noGifs = Files.createTempDirectory("assets").toFile();
        String listing = "app/assets/android/slideshowmaker/slideshowmaker.json";
        new File(noGifs, listing).getParentFile().mkdirs();
        Files.copy(new File("stubs/assets-server", listing).toPath(), new File(noGifs, listing).toPath());
        AssetServer.serve(noGifs);
        Effects_Online failed = download();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertFalse(appFile("GiFFile/11.gif").exists());

        AssetServer.start();
        Effects_Online screen = download();

        assertTrue(Files.readAllBytes(appFile("GiFFile/11.gif").toPath()).length > 0);
        assertTrue(appFile("thumb/11.png").length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        Effects_Online next = open();
        assertEquals(List.of("Snow", "Popular Effect"), names(next));
        assertTrue(next.shownThumbUrls.get(0).endsWith("/12.png"));
        assertTrue(next.shownThumbUrls.get(1).endsWith("/13.png"));
    }

    /** Opens the screen and taps the first effect. */
    private Effects_Online download() {
        Effects_Online screen = open();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.myrecyclerview);
        grid.getChildAt(0).findViewById(R.id.clickframe).performClick();
        runTasks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void noNetworkNoAnswerAndBadJsonEachShowTheirToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals("Please Connect to Internet!!", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        File empty = Files.createTempDirectory("assets").toFile();
        AssetServer.serve(empty);
        open();
        assertEquals("Please Connect To Internet......", ShadowToast.getTextOfLatestToast());

        File listing = new File(empty, "app/assets/android/slideshowmaker/slideshowmaker.json");
        listing.getParentFile().mkdirs();
        Files.writeString(listing.toPath(), "{\"categories\": [{\"id\": \"1\"");
        open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
    }

    @Test
    public void itemClickOnGridReturnsTheAssetFrame() {
        Effects_Online screen = open();
        screen.itemClickOnGrid(1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("fromAsset", false));
        assertEquals(1, result.getIntExtra("position", -1));
    }

    @Test
    public void effectRecordsRoundTrip() {
        UtilWords records = new GetQueryData(new DatabaseOpenHelper(context).getReadWritableDatabase());
        records.insert(11, "Hearts", 20, 40);
        records.insert(12, "Snow", 25, 50);

        SetData snow = records.getDataById(12);
        assertEquals("Snow", snow.getEffectName());
        assertEquals(25, snow.getFps());
        assertEquals(50, snow.getCount());
        assertNull(records.getDataById(99));
        assertEquals(2, records.getIdByEffectId(12));
        assertEquals(0, records.getIdByEffectId(99));
        assertTrue(records.existcheck(11));
        assertFalse(records.existcheck(99));
        assertEquals(2, records.getProfilesCount());
        List<SetData> all = records.getAllRecordsAlternate();
        assertEquals(11, all.get(0).getEffectId());
        assertEquals("Hearts", all.get(0).getEffectName());
        assertEquals(20, all.get(0).getFps());
        assertEquals(40, all.get(0).getCount());
    }

    @Test
    public void effectPaths() {
        Effect birthday = Effect.LIST.get(0);
        assertEquals("effect_icons/1.png", birthday.getIconPath());
        assertEquals("effects/1.zip", birthday.getZipPath());
        assertEquals("/p/1/", birthday.getFolderPath("/p"));
        List<String> frames = birthday.getFramePaths("/p");
        assertEquals(125, frames.size());
        assertEquals("/p/1/1_007.png", frames.get(7));
        assertEquals("/p/1/a_7.png", birthday.getOnlineFramePaths("/p").get(7));
        assertEquals("1_%03d.png", birthday.getFrameNamePattern());
        assertEquals("a_%d.png", birthday.getOnlineFrameNamePattern());
        assertTrue(AssetEnum.getItems(AssetTypeEnum.EFFECT).isEmpty());
    }
}
