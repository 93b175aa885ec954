/*
 * Holds the title text view of a search row, found by id.
 */
package com.nd.module_im.search_v2.search_widget_provider.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    /**
     * Hides the ViewHolder base class's itemView field; both refer to the same view once the
     * constructor runs.
     */
    public View itemView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.tvItemTitle);
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
