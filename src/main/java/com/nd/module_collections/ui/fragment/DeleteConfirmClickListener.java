/*
 * On confirm, passes a copy of the list fragment's selected favorites to its presenter's
 * showFavorites, then closes the confirmation dialog.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.HashMap;

/**
 * 删除确认：删除选中的收藏（传选中项的副本，确认框关闭时会清空选中）
 */
class DeleteConfirmClickListener implements View.OnClickListener {
    final CollectionsListFragment fragment;

    DeleteConfirmClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedFavorites != null && !fragment.selectedFavorites.isEmpty()) {
            fragment.presenter.showFavorites(new HashMap<Integer, Favorite>(fragment.selectedFavorites));
        }
        // Runs whether or not anything was selected, so a null or empty selection only closes the
        // dialog.
        fragment.deleteDialog.dismiss();
    }
}
