/*
 * Blocks the text selection menu in the search view. Returning false from onCreateActionMode
 * cancels the action mode, so no copy or paste bar appears; the remaining methods only satisfy the
 * interface.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 搜索框不弹出复制/粘贴菜单：输入框里含类型标签，选择文本会破坏标签
 */
class SearchActionModeCallback implements ActionMode.Callback {
    final CollectionsSearchView searchView;

    SearchActionModeCallback(CollectionsSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
