/*
 * Fills a grid with one bucket's images and lets a tap add or remove each image in the shared
 * Utils.myUri list of file paths. The bucket is taken by index from Utils.imageUri. Each image's
 * content Uri is resolved to a file path through the MediaStore DATA column to test whether it is
 * in that list. A selected image gets the next value of MyApplication's counter as its imgPos, and
 * -1 marks it unselected.
 */
package com.fenravan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.my.slide.show.maker.editor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photo.Utils;
import com.ralviria.foldergallery.MyApplication;

public class RecyclerAlbumGridAdapter extends
		RecyclerView.Adapter<RecyclerAlbumGridAdapter.ViewHolder> {

	Context c;
	private LayoutInflater inflater;
	/**
	 * Index into Utils.imageUri that picks which bucket this adapter shows.
	 */
	int bucketPos = 0;
	ImageLoader imageLoader;
	/**
	 * Static, so one value is shared by every instance; each constructor call resets it to 0.
	 */
	public static int count = 0;
	String bucket, id;
	int imgWidth;
	

	public RecyclerAlbumGridAdapter(Context c, int bucketPos,
			ImageLoader imageLoader) {
		this.inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		count = 0;
		this.bucketPos = bucketPos;
		this.imageLoader = imageLoader;
		this.c=c;
		// Integer division: with Utils.width 1080 this gives 360.
		imgWidth = Utils.width / 3;
		
	}


	public int getItemCount() {
		int size = 0;
		// Any exception, such as bucketPos out of range or a null list, yields 0 items instead of
		// failing.
		try {
			size = Utils.imageUri.get(bucketPos).imgUri.size();
		} catch (Exception e) {

		}
		return size;
	}

	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Starts from the unselected frame because a recycled holder may still show an earlier
		// item's selection mark.
		holder.ivImgSelection
				.setImageResource(R.drawable.album_gridimage_frame);
		String uri = Utils.imageUri.get(bucketPos).imgUri.get(position).imgUri
				.toString();

		// The cell is marked selected when its resolved path appears in Utils.myUri; count rises
		// once per matching entry.
		int selectedcounter = Utils.myUri.size();
		for (int i = 0; i < selectedcounter; i++) {
			if (Utils.myUri.get(i).equals(
					getRealPathFromURI(Utils.imageUri.get(bucketPos).imgUri
							.get(position).imgUri))) {
				count++;
				holder.ivImgSelection
						.setImageResource(R.drawable.img_selecter);
			}

		}
		
		// Loads the Uri string center-cropped with a cross-fade, showing mask_3 if the load fails.
		Glide.with(c)
		.load(uri).centerCrop()
		.crossFade()
		.error(R.drawable.mask_3)
		.into(holder.ivThumb);
		
		// Toggles the selection state of the tapped image
		holder.ivThumb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A value of 0 or more means this image was given a selection number earlier, so
				// this tap deselects it.
				int pos = Utils.imageUri.get(bucketPos).imgUri.get(position).imgPos;
				if (pos >= 0) {
					holder.ivImgSelection
							.setImageResource(R.drawable.album_gridimage_frame);

					int counter = Utils.myUri.size();

					for (int i = 0; i < counter; i++) {

						if (Utils.myUri
								.get(i)
								.equals(getRealPathFromURI(Utils.imageUri.get(
										bucketPos).imgUri.get(position).imgUri))) {
							// Removing an entry shortens the list, so counter is lowered to keep
							// the loop bound within the new size.
							Utils.myUri.remove(i);
							counter--;

						}

					}
					// Resetting to -1 sends the next tap on this image down the select branch.
					Utils.imageUri.get(bucketPos).imgUri.get(position).imgPos = -1;
					count--;
				}

				else {
					// imgPos is negative here, but the path may still be in Utils.myUri; a match
					// is removed and the tap acts as a deselect, leaving imgPos unchanged.
					boolean exists = false;
					int counter = Utils.myUri.size();

					for (int i = 0; i < counter; i++) {

						if (Utils.myUri
								.get(i)
								.equals(getRealPathFromURI(Utils.imageUri.get(
										bucketPos).imgUri.get(position).imgUri))) {
							Utils.myUri.remove(i);
							
							holder.ivImgSelection
									.setImageResource(R.drawable.album_gridimage_frame);

							counter--;
							exists = true;

						}

					}

					if (exists == false) {
						count=0;
						Utils.myUri.add(getRealPathFromURI(Utils.imageUri
								.get(bucketPos).imgUri.get(position).imgUri));
						holder.ivImgSelection
								.setImageResource(R.drawable.img_selecter);
						// The image takes the current counter as its position and the counter
						// advances by one; counter 4 gives imgPos 4 and stores 5.
						int temp = MyApplication.getCounter();
						Utils.imageUri.get(bucketPos).imgUri
								.get(position).imgPos = temp;
						temp++;
						MyApplication.setCounter(temp,c);
						count++;
					}

				}

			}
		});

	}

	/**
	 * Queries the DATA column for the Uri and returns the first row's value, or null when there
	 * are no rows. The loops above call this once per Utils.myUri entry, repeating the query each
	 * time.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = c.getContentResolver().query(contentUri,
				proj, null, null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflated with a null parent, so layout_ attributes on the row's root element are not
		// applied.
		View convertView = inflater.inflate(R.layout.row_gvalbum_list, null);
		return new ViewHolder(convertView);
		
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		ImageView  ivThumb, ivImgSelection;

		public ViewHolder(View convertView) {
			super(convertView);
			this.ivThumb = convertView.findViewById(R.id.ivThumbImg);
			this.ivImgSelection = convertView.findViewById(R.id.ivImgSelection);
			
			// Both views are given full width and a height of one third of Utils.width, so every
			// cell has the same height whatever the image size.
			ivThumb.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Utils.width / 3));
			ivImgSelection.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Utils.width / 3));

		}

	}

	

}
