/*
 * Plain data holder for an image Uri string and four int values, read through getters.
 */
package com.fenravan;

public class ImageSelect {

	public int cropIndex,imgId,imgPos,indexId;
	public String imgUri;

	public int getindexId() {
		return indexId;
	}

	public int getImgId() {
		return imgId;
	}

	public String getImgUri() {
		return imgUri;
	}

	public int getCropIndex() {
		return cropIndex;
	}

	public int getImgPos() {
		return imgPos;
	}

}
