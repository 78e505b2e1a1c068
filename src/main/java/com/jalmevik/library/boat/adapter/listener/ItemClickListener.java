/*
 * Generic callback that receives an item of type T with its position.
 */
package com.jalmevik.library.boat.adapter.listener;

public interface ItemClickListener<T> {
    /**
     * 点击事件回调
     */
    void onItemClick(T t, int position);
}
