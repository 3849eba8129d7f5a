package com.ZenbeVo;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid adapter over its own copy of the items, which can be moved from one position to another.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    protected Context mContext;
    private final ArrayList<Object> mItems = new ArrayList<Object>();
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        mItems.addAll(items);
        mColumnCount = columnCount;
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
        return position;
    }

    public List<Object> getItems() {
        return mItems;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        mItems.add(newPosition, mItems.remove(originalPosition));
        notifyDataSetChanged();
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }
}
