package com.nd.android.weiboplugin.star.widget.helper;

/**
 * 拖拽操作辅助
 *
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 拖拽开始
     */
    void onItemSelected();

    /**
     * 拖拽结束
     */
    void onItemClear();
}
