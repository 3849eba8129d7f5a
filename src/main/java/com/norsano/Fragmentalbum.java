package com.norsano;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravan.AlbumImages;
import com.fenravan.GallaryAlbum;
import com.fenravan.SelectBucketImage;
import com.my.slide.show.maker.editor.R;
import com.photo.Utils;

import java.util.ArrayList;

/**
 * The Albums page: one cell per image bucket with its newest image, name and count. It fills
 * Utils.imageUri in the same order, so album i opens DisplayAlbumActivity with bucketid i.
 */
public class Fragmentalbum extends Fragment {

	ArrayList<GallaryAlbum> albums = new ArrayList<GallaryAlbum>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_photo, container, false);
		loadAlbums();

		GridView gridView = v.findViewById(R.id.gridView1);
		gridView.setAdapter(new AlbumAdapter(inflater));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(getActivity(), DisplayAlbumActivity.class);
				in.putExtra("bucketid", position);
				startActivity(in);
			}
		});
		return v;
	}

	private void loadAlbums() {
		String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, "datetaken DESC");
		albums.clear();
		Utils.imageUri.clear();
		while (cursor.moveToNext()) {
			int imgId = cursor.getInt(0);
			String bucketId = cursor.getString(1);
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imgId);

			int i = 0;
			while (i < albums.size() && !albums.get(i).bucketId.equals(bucketId)) {
				i++;
			}
			if (i == albums.size()) {
				GallaryAlbum album = new GallaryAlbum();
				album.bucketId = bucketId;
				album.bucketName = cursor.getString(2);
				album.imgUri = uri;
				album.imgId = imgId;
				albums.add(album);

				SelectBucketImage bucket = new SelectBucketImage();
				bucket.bucketid = bucketId;
				bucket.imgUri = new ArrayList<AlbumImages>();
				Utils.imageUri.add(bucket);
			}
			albums.get(i).count++;
			Utils.imageUri.get(i).imgUri.add(new AlbumImages(uri, imgId, -1));
		}
		cursor.close();
	}

	private class AlbumAdapter extends BaseAdapter {

		LayoutInflater inflater;

		AlbumAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		public int getCount() {
			return albums.size();
		}

		public Object getItem(int position) {
			return albums.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView != null ? convertView : inflater.inflate(R.layout.row_album, parent, false);
			GallaryAlbum album = albums.get(position);
			((TextView) v.findViewById(R.id.tvAlbumName)).setText(album.bucketName);
			((TextView) v.findViewById(R.id.tvAlbumCount)).setText("" + album.count);
			ImageView cover = v.findViewById(R.id.ivAlbumCover);
			Glide.with(getActivity()).load(album.imgUri).centerCrop().error(R.drawable.mask_3).into(cover);
			return v;
		}
	}
}
