/*
 * Contract that every search tab fulfils: resource ids for its title, hint and recent-items title,
 * the sections it displays and a direct search. It also covers click handling that reports whether
 * an item was opened, whether results can be multi-selected, and an item limit. It extends
 * Serializable, so implementations must keep only serializable state.
 */
package com.nd.module_im.search_v2.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.SearchSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface SearchTab<T extends SearchItem> extends Serializable {

    int getTitleRes();

    List<T> search(Context context, String key, boolean active);

    ArrayList<SearchSource<T>> getSections();

    /**
     * 搜索结果点击事件
     */
    boolean openItem(View view, T item, Bundle args);

    /**
     * 搜索提示文字
     */
    int getHintRes();

    /**
     * 多选目标
     */
    boolean isSelectable();

    /**
     * 最近浏览条数
     */
    int getItemLimit();

    int getRecentTitleRes();
}
