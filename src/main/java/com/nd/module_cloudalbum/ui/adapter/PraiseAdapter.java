/*
 * Supplies RecyclerView holders for praise rows built from the photo-detail praise layout. The
 * item count is always zero, and bindPraise does nothing.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

public class PraiseAdapter extends RecyclerView.Adapter {
    public PraiseAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PraiseViewHolder createPraiseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cloudalbum_item_photo_detail_praise, null);

        return new PraiseViewHolder(view);
    }

    public void bindPraise(PraiseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView creates and binds no rows from this adapter.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPraise((PraiseViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPraiseHolder(parent, viewType);
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder {
        public PraiseViewHolder(View rowView) {
            super(rowView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
