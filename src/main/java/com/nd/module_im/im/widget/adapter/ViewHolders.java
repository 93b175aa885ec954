package com.nd.module_im.im.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holders shared by the list adapters.
 */
public final class ViewHolders {

    private ViewHolders() {
    }

    /**
     * Holds a plain view (a header, a footer) that binds no data.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
