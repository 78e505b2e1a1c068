/*
 * BaseAdapter base that turns a List into ListView rows. getView asks ViewHolder.get for a
 * recycled or new holder of layoutId, passes it and the row's item to the subclass's convert, and
 * returns the holder's view. setData and refreshData both store the given list reference and call
 * notifyDataSetChanged, so later changes to that list show after the next redraw.
 */
package com.rensano.common.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rensano.common.base.adapter.ViewHolder;

import java.util.List;

/**
 * List adapter that binds each row through a ViewHolder of the given layout. context and mContext
 * hold the same Context.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected Context mContext;
    protected List<T> datas;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mContext = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Replaces the rows with the given list and redraws.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void refreshData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount this has no null guard; it throws on a null list or an out-of-range
        // position.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
