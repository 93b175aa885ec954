/*
 * Handles the long-press menu's tags item: finds the long-pressed favorite by the list fragment's
 * selected position, puts its tags into the cache and opens the tag activity for its id.
 */
package com.nd.module_collections.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.utils.FavoriteCache;

/**
 * 长按菜单“标签”：为长按的收藏打开标签管理
 */
class TagsClickListener implements View.OnClickListener {
    final CollectionsListFragment fragment;

    TagsClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = fragment.selectedPosition;
        // A stale or unset position such as -1 skips straight to closing the menu.
        if (position >= 0 && position < fragment.favorites.size()) {
            Favorite favorite = fragment.favorites.get(position);
            // A favorite without an id opens nothing.
            if (!TextUtils.isEmpty(favorite.getFavId())) {
                // 标签界面从缓存读取该收藏已有的标签
                FavoriteCache.getInstance().addTags(favorite.getTags());
                CollectionsTagActivity.start(v.getContext(), favorite.getFavId());
            }
        }
        // The menu is closed in every case.
        fragment.longClickDialog.dismiss();
    }
}
