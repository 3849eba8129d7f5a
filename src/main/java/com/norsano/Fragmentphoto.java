/*
 * Lists the device's images from MediaStore, newest first by datetaken, in a grid of square
 * thumbnails, and tapping a thumbnail toggles it in the shared static lists Utils.myUri and
 * Utils.selectImageList. newInstance has to run first because it sets the static context and
 * thumbnail width. onCreateView opens a cursor over the images and hands it to an inner adapter
 * that reads rows by grid position. onDestroyView closes that cursor.
 */
package com.norsano;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenravan.ImageSelect;
import com.my.slide.show.maker.editor.R;
import com.photo.Utils;
import com.ralviria.foldergallery.MyApplication;

public class Fragmentphoto extends Fragment {


    /**
     * Bundle key for the page number that newInstance stores in the arguments.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    static Context context;
    private Cursor cursor;
    int imgId;
    int imgData;
    private LayoutInflater inflater;
    /**
     * Static, so every instance shares the width set by the most recent newInstance call.
     */
    static int width;

    public static Fragment newInstance(int page, Context context1) {
        Bundle args = new Bundle();
        context = context1;
        args.putInt(ARG_PAGE, page);
        Fragmentphoto fragment = new Fragmentphoto();
        fragment.setArguments(args);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int screen_width = displaymetrics.widthPixels;
        // Converts an 8dp margin to pixels before the screen width is split, e.g. a 1080 px wide
        // screen at density 3 gives px = 24 and width = (1080 - 24) / 3 = 352.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, context.getResources().getDisplayMetrics());
        // three thumbnails per row
        width = (screen_width - px) / 3;
        return fragment;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("", "on attch");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.tab_photo, container, false);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The cursor stays open for the adapter's whole life and is closed only in onDestroyView.
        cursor = getActivity().getContentResolver().query(images, projection, null,
                null, "datetaken DESC");
        // getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks the
        // column.
        imgId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
        imgData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        GridView gridView = v.findViewById(R.id.gridView1);
        gridView.setAdapter(new ImageAdapter(getActivity()));


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the cursor opened in onCreateView, and the next onCreateView queries again.
        cursor.close();
    }

    private class ImageAdapter extends BaseAdapter {
        public ImageAdapter(Context context) {
        }

        public int getCount() {
            // One grid cell per row of the cursor.
            return cursor.getCount();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.row_gvalbum_list, parent, false);
            ImageView picturesView = v.findViewById(R.id.ivThumbImg);
            final ImageView ivImgSelection = v.findViewById(R.id.ivImgSelection);
            // The cursor is shared, so it must be moved to this position before any column is
            // read.
            cursor.moveToPosition(position);
            int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int image_path_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            final String path = cursor.getString(image_path_index);
            // mark images that are already selected
            int size = Utils.myUri.size();
            // Only a match sets the selected marker, and other cells keep whatever the row layout
            // shows by default.
            for (int i = 0; i < size; i++) {

                if (path.equals(Utils.myUri.get(i))) {
                    ivImgSelection.setImageResource(R.drawable.img_selecter);
                }
            }
            final  int imageID = cursor.getInt(id);
            ivImgSelection.setScaleType(ImageView.ScaleType.FIT_XY);

            picturesView.setScaleType(ImageView.ScaleType.FIT_XY);
            picturesView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            ivImgSelection.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            // The content URI is built from the row's _ID, e.g. id 42 becomes EXTERNAL_CONTENT_URI
            // followed by "/42", and mask_3 is shown if loading fails.
            Glide.with(getActivity())
                    .load(Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""
                                    + imageID).toString()).centerCrop().crossFade().error(R.drawable.mask_3)
                    .into(picturesView);
            picturesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // toggle selection: remove if already selected, otherwise add
                    int size = Utils.myUri.size();
                    boolean flag = false;
                    // size is decremented after each removal so the loop bound follows the
                    // shrinking list.
                    for (int i = 0; i < size; i++) {

                        if (path.equals(Utils.myUri.get(i))) {
                            flag = true;

                            Utils.myUri.remove(i);
                            // Walks backwards so that removing an entry does not shift the entries
                            // still to be checked, and every entry with this path is dropped.
                            for (int j = Utils.selectImageList.size() - 1; j >= 0; j--) {
                                if (path.equals(Utils.selectImageList.get(j).imgUri)) {
                                    Utils.selectImageList.remove(j);
                                }
                            }

                            ivImgSelection.setImageResource(R.drawable.album_gridimage_frame);
                            size--;
                        }
                    }
                    // A selected path is taken out of both Utils.myUri and Utils.selectImageList;
                    // a path not already selected is added to both.
                    if (!flag) {

                        Utils.myUri.add(path);
                        ImageSelect im = new ImageSelect();
                        im.imgId = imageID;
                        im.imgUri = path;
                        // -1 marks that no crop has been applied to the new entry.
                        im.cropIndex = -1;
                        // Takes the app-wide counter as this entry's indexId and then increments
                        // it, e.g. a counter of 5 gives the image 5 and leaves the counter at 6.
                        int index = MyApplication.getIndexId();
                        im.indexId = index;
                        MyApplication.setIndexId(index + 1);
                        Utils.selectImageList.add(im);
                        ivImgSelection.setImageResource(R.drawable.img_selecter);
                    }
                }
            });

            return v;
        }
    }


}
