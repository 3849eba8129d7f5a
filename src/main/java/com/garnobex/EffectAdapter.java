/*
 * Feeds a grid of effect thumbnails, one cell per string in the supplied list, where each string
 * is a local path or an http URL. The constructor sizes every cell once from the display's real
 * size. getView inflates a row, shows a download icon for remote entries and hands the string to
 * Glide. Rows are never recycled, so every row is built and bound once, for its own position.
 */
package com.garnobex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.my.slide.show.maker.editor.R;

import java.io.File;
import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    File[] listFile;
    LayoutInflater inflater;
    Context context;
    String applicationname;
    int w, h, j;
    FrameLayout.LayoutParams params;
    ArrayList<String> list;
    final int THUMBSIZE = 128;

    @SuppressLint("NewApi")
    public EffectAdapter(Context context, ArrayList<String> listofimage) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        list = listofimage;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        w = size.x;
        h = size.y;
        // Each cell is half the screen width less 15/720 of it by half the height less 100/1280 of
        // it; on a 720 by 1280 display that is 360 - 15 = 345 by 640 - 100 = 540 pixels.
        params = new FrameLayout.LayoutParams((w / 2) - ((15 * w) / 720), (h / 2) - ((100 * h) / 1280));
        params.setMargins(1, 1, 1, 1);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are kept out of the recycler, so no convertView comes back for another position
        // and the binding done at inflation stays valid.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowview = convertView;
        ViewHolder holder;
        if (rowview == null) {
            holder = new ViewHolder();
            // All setup runs only when convertView is null, and every entry must have at least
            // four characters, since the http check below takes substring(0, 4) and throws on
            // shorter strings.
            rowview = inflater.inflate(R.layout.row_effect_item, null);
            holder.imageview = rowview.findViewById(R.id.grid_item);
            holder.download_icon = rowview.findViewById(R.id.iv_download);
            holder.imageview.setLayoutParams(params);
            holder.download_icon.setLayoutParams(params);
            holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.download_icon.setScaleType(ImageView.ScaleType.FIT_XY);

            // Remote items still need to be downloaded
            if(list.get(position).substring(0,4).equals("http")){
                holder.download_icon.setVisibility(View.VISIBLE);
            }
            if (list.size() != 0) {
                if (position < list.size()) {
                    // Glide loads the string as a file path or URL, center-cropped, showing mask_3
                    // while loading and when loading fails.
                    Glide.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .placeholder(R.drawable.mask_3)
                            .error(R.drawable.mask_3)
                            .into(holder.imageview);
                }
            }
            rowview.setTag(holder);
        }
        return rowview;
    }
    /**
     * Stored as the row's tag; getView never reads it back.
     */
    class ViewHolder {
        ImageView imageview;
        ImageView download_icon;
    }
}
