/*
 * Forwards a click on a search result row to the row view itself, passing the search fragment and
 * the position so the row opens the item.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;

/**
 * 搜索结果点击：交给行视图打开对应的收藏详情
 */
class SearchItemClickListener implements CollectionsListAdapter.ListItemClickListener {
    final CollectionsSearchFragment fragment;

    SearchItemClickListener(CollectionsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // Views that are not ListItemBase rows are ignored, so a click on them does nothing.
        if (view instanceof ListItemBase) {
            ((ListItemBase) view).setClickListener(fragment, position);
        }
    }
}
