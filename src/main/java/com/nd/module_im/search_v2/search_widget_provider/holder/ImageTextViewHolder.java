package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

/**
 * Holds an image, title and subtitle. The subscription field lets a binder keep the Rx
 * subscription of a load started for this row, so it can be tied to the holder.
 */
public class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public View rootView;
    /** Same view as image: the row's avatar. */
    public ImageView avatar;
    /** Small tag after the title (e.g. the kind of result); hidden unless the item sets it. */
    public TextView label;
    /** "Send message" button at the row's end. */
    public View chatButton;
    public Subscription subscription;

    public ImageTextViewHolder(View itemView) {
        super(itemView);

        this.image = (ImageView) itemView.findViewById(R.id.ivImage);
        this.title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        this.subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);

        this.rootView = itemView;
        this.avatar = this.image;
        this.label = (TextView) itemView.findViewById(R.id.tvItemLabel);
        this.chatButton = itemView.findViewById(R.id.tvItemChat);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


}
