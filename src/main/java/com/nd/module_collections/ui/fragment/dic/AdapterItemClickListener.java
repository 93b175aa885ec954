/*
 * Forwards a tap on a dictionary list row to the fragment's presenter, which opens the favorite at
 * that adapter position using the tapped view's context.
 */
package com.nd.module_collections.ui.fragment.dic;

import android.content.Context;
import android.view.View;

import com.nd.module_collections.ui.adapter.CollectionsDictAdapter;

class AdapterItemClickListener implements CollectionsDictAdapter.DictItemClickListener {
    final CollectionsDictFragment fragment;

    AdapterItemClickListener(CollectionsDictFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        Context context = view.getContext();
        fragment.presenter.openFavorite(context, position);
    }
}
