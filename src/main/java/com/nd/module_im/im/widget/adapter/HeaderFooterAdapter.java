package com.nd.module_im.im.widget.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Header rows, the rows of another adapter, footer rows; see
 * {@link com.nd.module_im.im.widget.headerfooter.HeaderFooterAdapter}.
 */
public abstract class HeaderFooterAdapter<T extends RecyclerView.ViewHolder>
        extends com.nd.module_im.im.widget.headerfooter.HeaderFooterAdapter<T> {

    public HeaderFooterAdapter(RecyclerView.Adapter<T> adapter, int headerCount, int footerCount) {
        super(adapter, headerCount, footerCount);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
