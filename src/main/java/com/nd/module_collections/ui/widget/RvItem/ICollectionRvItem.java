package com.nd.module_collections.ui.widget.RvItem;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

/**
 * 收藏选择列表的一项
 */
public interface ICollectionRvItem {

    /**
     * @param favorite 收藏
     * @param key      搜索关键字（高亮用），可为空
     */
    void setData(Favorite favorite, String key);

    Favorite getData();

    /**
     * Hooks click handling onto the item's view v.
     */
    void setClickListener(View v);
}
