/*
 * Holds the container frame and image view found by id in an inflated search row;
 * RecentSearchProvider places a user info group view inside the container and keeps it in the
 * container's tag for reuse.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class ContainerViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    public ImageView image;

    public ContainerViewHolder(View itemView) {
        super(itemView);
        this.container = (FrameLayout) itemView.findViewById(R.id.container);
        this.image = (ImageView) itemView.findViewById(R.id.ivImage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
