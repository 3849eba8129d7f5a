/*
 * Fetches a JSON listing of online effects, shows the ones whose thumbnails are not yet stored on
 * the device in a two-column grid, and downloads a tapped effect's GIF and PNG thumbnail into
 * folders under the app's external data directory. onCreate scans the stored thumb folder and the
 * bundled Frames assets, then starts GetOnlineEffects if a network is present. That task's
 * background step fills static parallel lists here and in EffectUtils, and its onPostExecute
 * filters them into thumbUrls, gifPath and shownThumbUrls. RecyclerGallaryAlbumAdapter binds
 * shownThumbUrls and starts a DownloadImage for the tapped position. DownloadImage finishes the
 * activity with a result, and the thumbnail it stores is what getFromSdcard finds on the next
 * launch.
 */
package com.garnobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.db.DatabaseOpenHelper;
import com.db.GetQueryData;
import com.db.UtilWords;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.slide.show.maker.editor.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Effects_Online extends Activity
{
    /**
     * listItems and gifItem are static and parallel: index i holds "<id>.png" and "<id>.gif" for
     * the same category, in listing order. Being static, they outlive this activity and are
     * cleared only when a new listing is parsed.
     */
    public static ArrayList<String> listItems = new ArrayList<>();
    public static ArrayList<String> gifItem = new ArrayList<>();
    /**
     * Static and filled by getFromSdcard, so it keeps whatever the last scan of the thumb folder
     * found.
     */
    static File[] listFile;
    ArrayList<String> thumbNames = new ArrayList<>();
    /**
     * The recycler adapter counts and binds this list directly, and DownloadImage indexes it. It
     * is final, so it is refilled with clear and add rather than replaced.
     */
    final ArrayList<String> shownThumbUrls = new ArrayList<>();
    Dialog dialog;
    ImageLoader imgLoader;
    EffectAdapter eadapter;
    TextView headertext;
    String thumbFileName;
    String gifFileName;
    String native_body;
    String native_collection;
    String native_socialcontext;
    String native_titale;
    View nativeview;
    /**
     * Created in onCreate before any task starts, and queried with an effect id in
     * onBindViewHolder.
     */
    private UtilWords dbobj;
    ArrayList<String> assetFrameUrls = new ArrayList<>();
    String[] frameFiles;
    GridView effectGridView;
    String filename1;
    String[] bgColor = {"#f91949", "#eb10b0", "#12d87d", "#F01848", "#A80810", "#904040", "#3870D0"};
    ArrayList<String> f = new ArrayList<>();// list of file paths

    public void getFromSdcard() {
        // Reads the same thumb folder that storeThumb writes to. Only names are kept in
        // thumbNames, for example "12.png", so they can be matched against listItems.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/thumb");
        // If the folder is missing, nothing is added and thumbNames stays empty, so no listed
        // effect is filtered out later. Otherwise f and thumbNames get one entry per file, in the
        // same order.
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                f.add(listFile[i].getAbsolutePath());
                thumbNames.add(listFile[i].getName());
            }
        }
    }

    ArrayList<FrameModel> frameList = new ArrayList<>();
    String[] magazineAssetData;
    RecyclerView.LayoutManager gridmanager;
    RecyclerGallaryAlbumAdapter adapter;
    RecyclerView recycView;

    /***** Called when the activity is first created.  */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag stays set until onStop clears it, and the fullscreen flag hides
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_effect_grid);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Looks up views in the layout just set and starts the banner ad request, so it must
        // follow setContentView.
        findById();

        dbobj = new GetQueryData(new DatabaseOpenHelper(getApplicationContext()).getReadWritableDatabase());
        // This must run before GetOnlineEffects finishes, because its onPostExecute filters
        // against thumbNames.
        getFromSdcard();

        headertext = findViewById(R.id.txt_frame_title);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        headertext.setTypeface(typeFace);

        // Fills frameList and magazineAssetData, whose length itemClickOnGrid uses to tell asset
        // frames from other entries.
        getAssetPhotoArtName();

        // Creates the magazine folder under internal storage if it is missing. The mkdirs result
        // is not checked.
        File dir = new File(getFilesDir() + "/magazine");
        if (!dir.exists())
            dir.mkdirs();

        try {
            frameFiles = this.getImage("Frames");
            for (int i = 0; i < frameFiles.length; i++) {
                assetFrameUrls.add("file:///android_asset/Frames/" + frameFiles[i]);
            }
        } catch (Exception e) {

        }
        // The image loader is configured before the network check, so it is ready even when the
        // listing is not fetched.
        initImageLoader();
        // Without a network the listing task never starts, so both grids stay empty and only the
        // toast shows.
        if (EffectUtils.isNetworkAvailable(getApplicationContext())) {
            new GetOnlineEffects().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * AssetManager.list returns bare entry names under the folder, not full paths. An IOException
     * passes to the caller.
     */
    private String[] getImage(String folderName) throws IOException {
        AssetManager assetManager = getAssets();
        String[] files = assetManager.list(folderName);
        return files;
    }

    void getAssetPhotoArtName() {
        try {
            magazineAssetData = getAssets().list("Frames");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < magazineAssetData.length; i++) {

            magazineAssetData[i] = "Frames/" + magazineAssetData[i];

            FrameModel m;

            m = new FrameModel("assets://" + magazineAssetData[i], true);

            frameList.add(m);
        }
    }

    /**
     * Shows an empty, cancelable alert whose window background is transparent, and keeps it in the
     * dialog field.
     */
    public void showaddialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(true);

        dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void initImageLoader() {

        // Caches in memory and on disc. RGB_565 stores two bytes per pixel instead of four and
        // drops alpha, which halves bitmap memory. Images fade in over 400 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        // ImageLoader is a process-wide singleton. init applies this configuration, and onDestroy
        // clears its caches.
        imgLoader = ImageLoader.getInstance();
        this.imgLoader.init(config);
    }


    /**
     * Scales by screen density and rounds to the nearest pixel. At density 2.0, 8 dp gives 16 px;
     * at density 1.5, 5 dp gives 7.5, which rounds to 8.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * Wires the views of activity_online_effect_grid and requests a banner ad. It needs the
     * content view to be set already.
     */
    void findById()
    {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        effectGridView = findViewById(R.id.myimggrid);
        ImageView btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed, so the close animation plays. The
                // close button below calls finish directly and keeps the default transition.
                onBackPressed();
            }
        });

        Button closepopup = findViewById(R.id.btnClose);
        closepopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must come right after finish to take effect. The 0 means no
        // enter animation for the activity revealed underneath.
        finish();
        overridePendingTransition(0, R.anim.dialog_close);
        // System.gc only asks the runtime to collect; it does not force it.
        System.gc();
    }

    @Override
    protected void onStop() {
        // Drops the keep-screen-on flag when the activity is no longer visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Clearing the disc cache means anything this loader cached is fetched again on the next
        // launch.
        if (imgLoader != null) {
            imgLoader.clearDiscCache();
            imgLoader.clearMemoryCache();
        }
        super.onDestroy();
    }

    /**
     * Returns the chosen frame to the caller. With 10 asset frames, position 3 sends
     * fromAsset=true and position=3, while position 10 sends the parent folder of its FramePath as
     * dirPath.
     */
    public void itemClickOnGrid(int position) {

        FrameModel item = frameList.get(position);

        File f = new File(item.FramePath);

        // Items that are not available are ignored, and the activity stays open.
        if (item.IsAvailable) {

            Intent it = new Intent();

            if (position < magazineAssetData.length) {

                it.putExtra("fromAsset", true);
                it.putExtra("position", position);

            } else {

                it.putExtra("dirPath", f.getParentFile().getAbsolutePath());

            }

            setResult(RESULT_OK, it);
            finish();
        }
    }


    /**
     * Fetches and parses the effect listing off the main thread, then builds the filtered URL
     * lists and both adapters on the main thread.
     */
    public class GetOnlineEffects extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Effects_Online.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // When makeServiceCall gives null, the else branch below shows a connection toast and
            // the lists keep their old contents.
            HttpHandler sh = new HttpHandler();
            String url = "https://assets.example/app/assets/android/slideshowmaker/slideshowmaker.json";
            String jsonStr = sh.makeServiceCall(url);
            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // The top-level object must hold a "categories" array. If the key is missing,
                    // a JSONException goes to the catch below.
                    JSONArray contacts = jsonObj.getJSONArray("categories");
                    // All six lists are cleared together before filling, so they grow in step and
                    // the same index refers to the same category in each.
                    listItems.clear();
                    EffectUtils.EffectIds.clear();
                    gifItem.clear();
                    EffectUtils.EffectName.clear();
                    EffectUtils.Fps.clear();
                    EffectUtils.total_frame.clear();
                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        // Each category needs id, name, fps and count. For example,
                        // {"id":"12","name":"Rain","fps":10,"count":30} adds "12.png", "12.gif",
                        // 12, "Rain", 10 and 30 to the six lists.
                        String id = c.getString("id");
                        String ename = c.getString("name");
                        int fps = c.getInt("fps");
                        int count = c.getInt("count");
                        listItems.add(id + ".png");
                        gifItem.add(id + ".gif");
                        // The id string must be numeric, because it is parsed to an Integer.
                        EffectUtils.EffectIds.add(Integer.parseInt(id));
                        EffectUtils.EffectName.add(ename);
                        EffectUtils.Fps.add(fps);
                        EffectUtils.total_frame.add(count);

                        Log.e("id :", id + " " + ename + " " + fps + " " + count);

                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                    // doInBackground runs on a worker thread, and toasts must be shown from the
                    // main thread, so the message is posted with runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e("ContentValues", "Couldn't get json from server.");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please Connect To Internet......", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread after doInBackground returns, including after
            // a parse error or an empty response.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // thumbUrls and gifPath are rebuilt from scratch on every listing result, so they
            // always match the latest listItems.
            thumbUrls.clear();
            gifPath.clear();
            for (int i = 0; i < listItems.size(); i++) {
                // An effect is listed only if its "<id>.png" is not already in the thumb folder.
                // If "12.png" is stored there, category 12 is skipped, and thumbUrls and gifPath
                // both stay in step with each other.
                if (!thumbNames.contains(listItems.get(i))) {
                    thumbUrls.add("https://assets.example/app/assets/android/slideshowmaker/" + listItems.get(i));
                    gifPath.add("https://assets.example/app/assets/android/slideshowmaker/" + gifItem.get(i));
                }
            }

            try {
                if (thumbUrls != null) {
                    // The GridView gets the full thumbUrls list through EffectAdapter, while the
                    // RecyclerView set up below shows shownThumbUrls.
                    final EffectAdapter adpt = new EffectAdapter(getApplicationContext(), thumbUrls);
                    effectGridView.setAdapter(adpt);

                    recycView = findViewById(R.id.myrecyclerview);
                    // Two columns, matching the cell width of about half the screen computed in
                    // the adapter's constructor.
                    gridmanager = new GridLayoutManager(getApplicationContext(), 2);
                    recycView.setLayoutManager(gridmanager);

                    /* <------ ONLINE EFFECT------>*/
                    EffectUtils.isAppInstalled = EffectUtils.appInstalledOrNot(Effects_Online.this, "com.facebook.katana");
                    shownThumbUrls.clear();
                    // An entry is copied only while a network check passes at that moment, so
                    // shownThumbUrls can hold fewer entries than thumbUrls.
                    for (int i = 0; i < thumbUrls.size(); i++) {
                        if (EffectUtils.isNetworkAvailable(Effects_Online.this)) {
                            shownThumbUrls.add(thumbUrls.get(i));
                        }
                    }
                    // The adapter keeps no list of its own. getItemCount and onBindViewHolder read
                    // shownThumbUrls when called, and it is filled just above.
                    adapter = new RecyclerGallaryAlbumAdapter(getApplicationContext());
                    recycView.setAdapter(adapter);
                }
            } catch (Exception e) {
                // Any exception while building the adapters ends in this toast instead of crashing
                // the activity.
                Toast.makeText(
                        getApplicationContext(),
                        "Please Connect to Internet!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * pDialog is shared with GetOnlineEffects. thumbUrls and gifPath are parallel, so index i
     * gives the thumbnail URL and the GIF URL of the same effect.
     */
    private ProgressDialog pDialog;
    ArrayList<String> thumbUrls = new ArrayList<>();
    ArrayList<String> gifPath = new ArrayList<>();


    /* <------ ONLINE EFFECT------>*/

    public class RecyclerGallaryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context ctx;
        LayoutInflater inflater;
        int w, h;
        FrameLayout.LayoutParams params;
        LinearLayout.LayoutParams paramss;

        /**
         * Sizes every cell from the real screen size. For a 720x1280 screen, the width is 360 - 15
         * = 345 px and the height is 640 - 100 = 540 px. Both layout param objects get that size
         * and 1,1,1,20 px margins.
         */
        public RecyclerGallaryAlbumAdapter(Context context) {
            ctx = context;
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            WindowManager service = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Point p = new Point();
            Display d = service.getDefaultDisplay();
            // getRealSize is called only from API 17 on. Below that, p stays at 0,0, so both cell
            // sizes come out as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                d.getRealSize(p);
            }
            w = p.x;
            h = p.y;
            params = new FrameLayout.LayoutParams((w / 2) - ((w * 15) / 720), (h / 2) - ((h * 100) / 1280));
            paramss = new LinearLayout.LayoutParams((w / 2) - ((w * 15) / 720), (h / 2) - ((h * 100) / 1280));
            paramss.setMargins(1, 1, 1, 20);
            params.setMargins(1, 1, 1, 20);
        }

        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // The count follows shownThumbUrls, not thumbUrls.
            return shownThumbUrls.size();
        }

        /**
         * Caches the four views of one row_effect_item cell so that binding does not look them up
         * again.
         */
        class OnlineViewHolder extends RecyclerView.ViewHolder {

            ImageView imageview;
            FrameLayout mainframe;
            TextView effect_name;
            ImageView download_icon;

            public OnlineViewHolder(View convertView) {
                super(convertView);
                imageview = convertView.findViewById(R.id.grid_item);
                download_icon = convertView.findViewById(R.id.iv_download);
                mainframe = convertView.findViewById(R.id.clickframe);
                effect_name = convertView.findViewById(R.id.txteffect);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // getItemViewType always returns 0, so only OnlineViewHolder is ever created here.
            switch (viewType) {
                case 0:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_effect_item, parent, false);
                    Log.e("reutn of view", "imahe");
                    viewHolder = new OnlineViewHolder(view);
                    break;
                default:
                    viewHolder = null;
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder creates OnlineViewHolder for view type 0,
            // the only type getItemViewType returns.
            OnlineViewHolder viewHolder = (OnlineViewHolder) holder;
            // The icon is hidden first, and the URL check below sets its final visibility. Both
            // views take the shared cell size.
            viewHolder.download_icon.setVisibility(View.GONE);
            viewHolder.imageview.setLayoutParams(params);
            viewHolder.download_icon.setLayoutParams(params);
            viewHolder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.download_icon.setScaleType(ImageView.ScaleType.FIT_XY);

            // Downloaded effects are left out of shownThumbUrls, so the listing index comes from
            // the thumbnail's "<id>.png" name, not from the position.
            int effect = listItems.indexOf(new File(shownThumbUrls.get(position)).getName());
            boolean downloaded = dbobj.existcheck(EffectUtils.EffectIds.get(effect));
            String cName = "";

            // If the name is empty, or the lookup throws (for example on index -1 when the file
            // name is not in listItems), the label falls back to "Popular Effect".
            try {
                cName = EffectUtils.EffectName.get(effect);
                if (cName.equals("")) {
                    cName = "Popular Effect";
                }
            } catch (Exception e) {
                cName = "Popular Effect";
            }

            viewHolder.effect_name.setText(cName);

            // Entries starting with "http" hide the download icon, and any other path shows it.
            // substring(0, 4) throws on strings shorter than four characters.
            if (shownThumbUrls.get(position).substring(0, 4).equals("http")) {
                viewHolder.download_icon.setVisibility(View.GONE);

            } else {
                viewHolder.download_icon.setVisibility(View.VISIBLE);
            }
            // Glide shows mask_3 while loading and also on error, and center-crops the image into
            // the cell.
            if (shownThumbUrls.size() != 0) {
                if (position < shownThumbUrls.size()) {
                    Glide.with(getApplicationContext()).load(shownThumbUrls.get(position)).centerCrop().placeholder(R.drawable.mask_3).error(R.drawable.mask_3).into(viewHolder.imageview);
                }
            }
            // position is the value captured at bind time. The string passed to execute is not
            // what gets downloaded: doInBackground takes its URLs from shownThumbUrls and gifPath
            // at that index.
            viewHolder.mainframe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Data:222222222222" + shownThumbUrls.get(position).substring(0, 3));
                    new DownloadImage(position).execute("https://assets.example/app/assets/android/gifmaker/" + filename1);
                }
            });
        }
    }

    /**
     * Downloads one effect's GIF and then its thumbnail. It returns the thumbnail as the Bitmap
     * result, which onPostExecute uses to pick the activity result.
     */
    private class DownloadImage extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Holds the last file built by getOutputGifFile or ExtractedOutputMediaFile. The failure
         * path in doInBackground deletes it.
         */
        File mediaFile;
        private FileDescriptor fd;
        /**
         * This task's own progress dialog, separate from the listing task's pDialog.
         */
        private ProgressDialog pDialog1;
        int itempos;

        public DownloadImage(int pos) {
            itempos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog1 = new ProgressDialog(Effects_Online.this);
            pDialog1.setMessage("Please wait...");
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        /**
         * itempos indexes both shownThumbUrls and gifPath, which onPostExecute of GetOnlineEffects
         * fills in the same loop, so the same position gives the PNG thumbnail URL and its
         * matching GIF URL.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            String s = urls[0];
            String thumbUrl = shownThumbUrls.get(itempos);
            String gifUrl = gifPath.get(itempos);
            File thumbName = new File(thumbUrl);
            File gifName = new File(gifUrl);

            // These two names must be set before getOutputGifFile and getOutputThumbFile run,
            // because both build their file names from these fields. File.getName on a URL string
            // keeps the last segment, so ".../slideshowmaker/12.png" gives "12.png".
            thumbFileName = thumbName.getName();
            gifFileName = gifName.getName();
            System.out.print("my images url" + thumbUrl);
            System.out.print("my images url111111111111111111111" + thumbFileName);

            Bitmap bitmap = null;
            try {
                // The GIF is written completely before the thumbnail is requested. If the GiFFile
                // folder cannot be created, getOutputGifFile returns null, toString throws, and
                // control goes to the catch.
                URL url = new URL(gifUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();//connect the URL Connection
                //Read File from the input stream
                File outputFile = new File(getOutputGifFile().toString());
                // try-with-resources closes both the file and the network stream, even when the
                // copy stops partway.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = c.getInputStream()) {//get inputstream using connection
                    // Copies in chunks of up to 1024 bytes until read returns -1. Only the bytes
                    // read are written, so a final read of 300 bytes writes 300.
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);//write buffer to file
                    }
                }

                // The thumbnail goes into the thumb folder under the same "<id>.png" name that
                // getFromSdcard later collects into thumbNames. On the next launch that effect is
                // left out of thumbUrls.
                Bitmap thumb = getBitmapFromURL(thumbUrl);
                storeThumb(thumb);
                // The result is non-null only when storeThumb returns without throwing. A null
                // here makes onPostExecute report RESULT_CANCELED.
                bitmap = thumb;
            } catch (Exception e) {
                // Any failure in the download or thumbnail steps ends here. That includes a null
                // thumbnail reaching storeThumb. What was written is removed, so the effect is
                // still listed, and the result stays null.
                try {
                    System.out.println(e);
                    if (mediaFile != null) mediaFile.delete();
                    getOutputThumbFile().delete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return bitmap;
        }

        /**
         * Gives null on an IOException. BitmapFactory.decodeStream also gives null when the data
         * cannot be decoded, so callers see null in both cases.
         */
        public Bitmap getBitmapFromURL(String src) {
            Bitmap myBitmap = null;
            try {
                URL url1 = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url1
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);
                input.close();

            } catch (IOException e) {
                // Log exception
                e.printStackTrace();
                System.out.println("URL EXCEPTION::::::::" + e);
                myBitmap = null;
            }
            return myBitmap;
        }


        /**
         * Writes the bitmap as PNG to the thumb path. PNG is lossless, so the quality value 90 is
         * ignored. It then records the file's resolved path in EffectUtils.downloaded_thumb_url.
         * If the folder can't be made, nothing is written or recorded. Only file exceptions are
         * caught here, so a null image throws out to the caller.
         */
        public void storeThumb(Bitmap image) {
            File pictureFile = getOutputThumbFile();
            if (pictureFile == null) {
                Log.d("ContentValues", "Error creating media file, check storage permissions: ");
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();

                Uri uripath = Uri.fromFile(pictureFile);
                String thumb_url = EffectUtils.getRealPathFromURI(getApplicationContext(), uripath);

                EffectUtils.downloaded_thumb_url.add(thumb_url);
            } catch (FileNotFoundException e) {
                Log.d("ContentValues", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("ContentValues", "Error accessing file: " + e.getMessage());
            }

        }

        /**
         * Streams a URL into the path from getOutputGifFile, which also sets mediaFile.
         * gifFileName must already be set.
         */
        public void SaveZipFile(String zipurl) {


            try {
                URL url = new URL(zipurl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                Log.d("ContentValues", "Length of the file: " + lenghtOfFile);
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());
                // Output stream to write file
                FileOutputStream output = new FileOutputStream(getOutputGifFile());
                Log.d("ContentValues", "file saved at " + getOutputGifFile().toString());
                // Keeps the output's file descriptor in the fd field.
                fd = output.getFD();

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // publishProgress is called with no values after each chunk is read, and total
                // counts the bytes read so far.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    publishProgress();

                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Create a File for saving an image or video
         */
        public File getOutputThumbFile() {
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()
                    + "/thumb");

            // Create a media file name
            File thumbFile = null;

            // Returns null only when the thumb folder is missing and cannot be created. Otherwise
            // the result is thumb/<thumbFileName>, whether or not that file exists yet.
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                } else {
                    thumbFile = new File(mediaStorageDir.getPath() + File.separator + thumbFileName);

                    System.out.print("medialfile naeme" + thumbFile);
                }
            } else {
                thumbFile = new File(mediaStorageDir.getPath() + File.separator + thumbFileName);

                System.out.print("medialfile naeme" + thumbFile);
            }
            return thumbFile;
        }


        /**
         * Writes the bitmap as PNG data to the path from getOutputGifFile, so gifFileName must be
         * set first. If the folder cannot be created, it logs and returns without writing.
         */
        public void storeImage(Bitmap image) {
            File pictureFile = getOutputGifFile();
            if (pictureFile == null) {
                Log.d("ContentValues", "Error creating media file, check storage permissions: ");
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("ContentValues", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("ContentValues", "Error accessing file: " + e.getMessage());
            }
        }

        /**
         * Create a File for saving an image or video
         */
        private File getOutputGifFile() {
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()
                    + "/GiFFile");

            // Create a media file name
            if (!mediaStorageDir.exists()) {
                // Also stores the result in the mediaFile field. Repeated calls give the same file
                // as long as gifFileName is unchanged.
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                } else {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + gifFileName);
                }
            } else {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + gifFileName);
            }


            return mediaFile;
        }


        /**
         * Create a File for saving an image or video
         */
        private File ExtractedOutputMediaFile() {
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()
                    + "/ZipFiles/");

            // Returns the ZipFiles folder itself, because File drops the trailing separator. It
            // also overwrites mediaFile, which changes what the failure path in doInBackground
            // deletes.
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                } else {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator);
                }
            } else {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator);
            }


            return mediaFile;

        }


        @Override
        protected void onPostExecute(Bitmap result) {
            try {

                // onPostExecute runs on the main thread, so this Handler is bound to the main
                // looper, and the delayed Runnable dismisses the dialog and calls finish there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    // After a one-second delay the progress dialog closes and the activity
                    // finishes with no extras: RESULT_OK when the download worked, else
                    // RESULT_CANCELED. The dialog field is read inside the Runnable, so it must
                    // still belong to this task.
                    @Override
                    public void run() {
                        if (pDialog1.isShowing()) {
                            pDialog1.dismiss();
                        }


                        Intent intent = new Intent();
                        setResult(result != null ? RESULT_OK : RESULT_CANCELED, intent);
                        finish();
                    }
                }, 1000);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
