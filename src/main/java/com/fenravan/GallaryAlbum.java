/*
 * Plain data holder for a bucket's name and id, an image Uri, image id and count.
 */
package com.fenravan;

import android.net.Uri;

public class GallaryAlbum {
	
	public Uri imgUri;
	public String bucketName;
	public String bucketId;
	public int imgId;
	public int count;

	

}
