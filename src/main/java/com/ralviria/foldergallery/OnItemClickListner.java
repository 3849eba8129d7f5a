/*
 * Callback that receives a clicked view and the item of type T behind it.
 */
package com.ralviria.foldergallery;

import android.view.View;

public interface OnItemClickListner<T> {
	void onItemClick(View view, T t);
}
