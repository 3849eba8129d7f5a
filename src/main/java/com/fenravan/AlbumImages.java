/*
 * Holds one image's content Uri, its id and its selection position, where -1 means not selected.
 */
package com.fenravan;

import android.net.Uri;

public class AlbumImages {

	public Uri imgUri;
	public Integer imgId;
	
	public int imgPos=-1;

	public AlbumImages() {

	}
	
	public AlbumImages(Uri imgUri,Integer imgId,int imgPos) {
		this.imgUri = imgUri;
		this.imgId = imgId;
		this.imgPos=imgPos;
	}
}
