/*
 * Shows a list of created videos as grid rows, each with a Glide thumbnail of video_uri, the name
 * without ".mp4" and a delete button. Rows are recycled through a ViewHolder kept in the row's
 * tag. The code casts the context to VideoList to hand off a delete, so the adapter works only
 * when built with a VideoList. Tapping a row opens VideoViewActivity with the item's original
 * path.
 */
package com.ralviria.foldergallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.my.slide.show.maker.editor.R;
import com.my.slide.show.maker.editor.VideoList;
import com.my.slide.show.maker.editor.VideoViewActivity;

import java.util.List;

public class CreatedGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<CreatedGridviewItem> mItems;
	Activity activity;

	/**
	 * The list object itself is kept, so remove and the caller work on the same list.
	 */
	public CreatedGridViewAdapter(Context c, List<CreatedGridviewItem> list) {
		mContext = c;
		mItems = list;
	}

	@Override
	public int getCount() {

		return mItems.size();
	}

	@Override
	public Object getItem(int position) {

		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so each later item's id drops by one after a remove.
		return position;
	}

	public void remove(int position) {
		mItems.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is given; a recycled row gets its holder
		// back from the tag instead of calling findViewById again.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.row_video_convert, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.ivImage = convertView.findViewById(R.id.ivVideoThumb);
			viewHolder.tvVideoTitle = convertView.findViewById(R.id.tvVideoTitle);
			viewHolder.ivBtnDelete=convertView.findViewById(R.id.ivBtnDelete);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CreatedGridviewItem item = mItems.get(position);
		Glide.with(mContext).load(item.video_uri).centerCrop().crossFade()
				.error(R.drawable.mask_3).into(viewHolder.ivImage);
		// replace strips every ".mp4", so "trip.mp4" shows as "trip".
		viewHolder.tvVideoTitle.setText(item.video_name.replace(".mp4", ""));
		
		// Listeners are set again on every bind so a recycled row acts on its current item and
		// position; a context that is not a VideoList throws ClassCastException here.
		viewHolder.ivBtnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("","btn press");
				((VideoList) mContext).confirmDelete(item.video_original_path, position);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("","Card View");
				Intent playVideo = new Intent(mContext,VideoViewActivity.class);
				playVideo.putExtra("videourl", item.video_original_path);
				playVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				playVideo.putExtra("fromList", true);
				mContext.startActivity(playVideo);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		ImageView ivImage;
		TextView tvVideoTitle;
		ImageButton ivBtnDelete;
	}

}
