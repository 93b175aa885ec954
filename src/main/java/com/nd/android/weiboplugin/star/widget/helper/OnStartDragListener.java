package com.nd.android.weiboplugin.star.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 拖拽监听
 *
 */
public interface OnStartDragListener {

    /**
     * listener作为回调
     * @param viewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
    
}
