/*
 * Builds the fallback item view and holder used with an UnknownModel: a cover image, a title and a
 * description. buildViewHolder inflates the layout through build and wraps it in Holder, which
 * caches the three views. populateView loads the cover and copies the text fields. It installs no
 * listeners and changes no visibility.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.android.view.template.vm.UnknownModel;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownViewBuilder implements ITempViewBuilder {

    /**
     * Computed once, when the class is initialized, from TypeIdCounter.
     */
    public static final int VIEW_TYPE_UNKNOWN = TypeIdCounter.genIdForType();

    public UnknownViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, because the RecyclerView attaches item views itself.
        return inflater.inflate(R.layout.ele_vt_unknown, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvDescription;

        public Holder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // Models that are not UnknownModel, null included, leave the views unchanged.
            if (model instanceof UnknownModel) {
                UnknownModel modelUnknown = (UnknownModel) model;
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelUnknown.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);
                // The title and description are written only when non-empty. An empty value leaves
                // the TextView with the text it already had, whether from the layout or from an
                // earlier bind of this holder.
                if(!TextUtils.isEmpty(modelUnknown.getTitle())) {
                    mTvTitle.setText(modelUnknown.getTitle());
                }
                if(!TextUtils.isEmpty(modelUnknown.getDescription())) {
                    mTvDescription.setText(modelUnknown.getDescription());
                }
            }
        }
    }

}
