/*
 * Backs a grid of image thumbnails, one per file path, each with edit and delete buttons. getView
 * inflates or reuses a row and hands the item's string form to CheeseViewHolder.build. That method
 * loads the picture through the shared ImageLoader singleton and wires both buttons for that
 * position. Edit starts ImageEditorActivity for a result on the hosting SelectionListActivity,
 * writing back to the same path. Delete, after a confirmation dialog, removes the file and drops
 * the same index from Utils.myUri, the adapter items and Utils.selectlist2, so those three lists
 * must stay index-aligned with the grid.
 */
package com.ZenbeVo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvetra.editorpack.ImageEditorActivity;
import com.my.slide.show.maker.editor.R;
import com.my.slide.show.maker.editor.SelectionListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photo.Utils;
import com.ralviria.foldergallery.MyApplication;

import java.io.File;
import java.util.List;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {

    Context ctx;
    public ImageLoader imageLoader;
    DisplayImageOptions option;
    /**
     * Applied to every thumbnail on each bind, so a change through setScaleType shows only on rows
     * bound afterwards; refreshlist rebinds the visible ones.
     */
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    int imgWidth;

    public CheeseDynamicAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);

        ctx = context;

        imageLoader = ImageLoader.getInstance();

        // Thumbnails are cached in memory and on disk, scaled exactly to the view, rotated per
        // EXIF data and decoded as RGB_565, which takes 2 bytes per pixel against 4 for ARGB_8888.
        option = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        imgWidth = dp2px((int) mContext.getResources().getDimension(R.dimen.row_select_imgsize));

    }

    public void setScaleType(ImageView.ScaleType st) {
        scaleType = st;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has none to recycle; otherwise the holder
        // stored in the recycled row's tag is reused and rebound to the new position.
        CheeseViewHolder holder;
        if (convertView == null) {


            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_lvselect_list, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }
        // The item's toString is used as a plain file path, so items must be path strings or
        // objects that print as one.
        holder.build(getItem(position).toString(), position);

        return convertView;
    }


    public void refreshlist() {
        notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels with the display density; for example 50 at density 2.0 gives 100.
     */
    private int dp2px(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext
                        .getResources().getDisplayMetrics()
                );
    }

    /**
     * Deletes the file only if it exists; a missing path does nothing.
     */
    protected void deleteImage(String filePath) {
        final File imgFile = new File(filePath);
        if (imgFile.exists()) {
            imgFile.delete();
            Log.i("DELETE", "Deleted :" + imgFile);
        }
    }

    private class CheeseViewHolder {
        ImageView ivThumb;
        RelativeLayout relative;
        ImageView btnEdit, btnDelete;

        private CheeseViewHolder(View convertView) {
            ivThumb = convertView.findViewById(R.id.ivThumbImg);
            relative = convertView.findViewById(R.id.relative);
            btnEdit = convertView.findViewById(R.id.btnEdit);
            btnDelete = convertView.findViewById(R.id.btnDelete);
        }

        void build(final String mUri, final int position) {

            Uri uri = Uri.parse("file://" + mUri);
            ivThumb.setScaleType(scaleType);

            try {
                int width = Utils.width;

                // The thumbnail is forced square at half of Utils.width, e.g. 540 by 540 when it
                // is 1080, overriding whatever size the row layout gave it.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width / 2, width / 2);
                ivThumb.setLayoutParams(lp);

                imageLoader.displayImage(uri.toString(), ivThumb, option);

            } catch (Exception e) {
                e.printStackTrace();
            }

            btnEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    String path = mUri;
                    int color = MyApplication.getBackColor();

                    // Both caches are cleared because the editor writes its output over the same
                    // path, so a cached copy would otherwise still show the old picture.
                    imageLoader.clearDiskCache();
                    imageLoader.clearMemoryCache();

                    // mContext must be a SelectionListActivity. The editor's result comes back to
                    // it with request code EDIT_REQUEST.
                    Intent it = new Intent(mContext, ImageEditorActivity.class);

                    it.putExtra("urltype", "gallerypath");

                    // mpath and output carry the same path, so the edited image replaces the
                    // original file.
                    it.putExtra("mpath", "" + path);
                    it.putExtra("output", "" + path);
                    it.putExtra("backcolor", color);

                    ((SelectionListActivity) mContext).startActivityForResult(it, SelectionListActivity.EDIT_REQUEST);
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.lay_delete_dialog);

                    LinearLayout dialogOk = dialog.findViewById(R.id.llYes);
                    LinearLayout dialogCancel = dialog.findViewById(R.id.llNo);

                    dialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The path is read from Utils.myUri before that entry is removed; all
                            // three removals use the same index, which keeps the lists aligned.
                            deleteImage(Utils.myUri.get(position));
                            Utils.myUri.remove(position);
                            getItems().remove(position);
                            Utils.selectlist2.remove(position);

                            // Rebinds the rows so each holder gets the position its item now has
                            // after the removal.
                            notifyDataSetChanged();

                            Toast.makeText(mContext, "Delete Successfully", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                    });

                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });

        }
    }

    /**
     * Looks up the file path stored in the media store's DATA column for a content URI; returns
     * null when the query yields no row.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String path = null;
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);

        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

}
