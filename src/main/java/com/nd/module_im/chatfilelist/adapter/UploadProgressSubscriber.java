/*
 * Delivers one looked-up name into a single row's ViewHolder. The adapter, holder and key are
 * fixed when it is built, and the key also serves as the text shown when the name is null.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.view.View;

import rx.Subscriber;

/**
 * Receives the display name looked up for a file row and writes it into the row's creator
 * view. The row's previous look-up is unsubscribed before a new one starts, so a result that
 * arrives here belongs to the row's current item. Failures leave the creator view hidden.
 */
class UploadProgressSubscriber extends Subscriber<CharSequence> {
    final FileListAdapter adapter;
    final FileListAdapter.ViewHolder holder;
    final String key;

    UploadProgressSubscriber(FileListAdapter adapter, FileListAdapter.ViewHolder holder, String key) {
        this.adapter = adapter;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(CharSequence name) {
        // A row without a creator view ignores the result entirely.
        if (holder.createNameView == null) {
            return;
        }
        // A null name falls back to the key, so the view is still shown and shows the raw key.
        holder.createNameView.setText(name == null ? key : name);
        holder.createNameView.setVisibility(View.VISIBLE);
    }
}
