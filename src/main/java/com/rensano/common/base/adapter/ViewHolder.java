/*
 * Wraps one inflated list-item view and caches its child views by id so an adapter can reuse rows.
 * The holder stores itself as the row view's tag. get either inflates a new row, or pulls the
 * holder back out of a recycled row's tag and updates its position. findView then looks each child
 * up once.
 */
package com.rensano.common.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private View convertView;
    private SparseArray<View> views = new SparseArray<View>();
    private int position;

    public View getConvertView() {
        return convertView;
    }

    /**
     *   初始化：传入(context,parent,布局,position)
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId,
                      int position) {
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Recycled views must come from this class, because the tag is cast to ViewHolder with no
        // check.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }



    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not found stores null, so every later call for that id goes back to
            // findViewById.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public int getPosition() {
        return position;
    }

}
