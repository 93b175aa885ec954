/*
 * Builds the RecyclerView item of template B: the builder inflates ele_vt_temp_b and Holder binds
 * a TempBModel to it. populateView loads the cover with Glide, toggles the experience badge, sets
 * the title, description, user count and hour texts with their left icons, and makes a row tap
 * send the model's item-click command through Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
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
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.TempBModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : 类型 B
 */
public class TempBViewBuilder implements ITempViewBuilder {

    /**
     * Fixed once at class load from TypeIdCounter.
     */
    public static final int VIEW_TYPE_TEMP_B = TypeIdCounter.genIdForType();

    public TempBViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false; the RecyclerView attaches the returned view.
        return inflater.inflate(R.layout.ele_vt_temp_b, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Views are looked up once in the constructor and reused when the row is rebound for other
     * items.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private ImageView mIvCover;
        private TextView mTvExperience;
        private TextView mTvTitle;
        private TextView mTvDescription;
        private TextView mTvUserCount;
        private TextView mTvHour;

        public Holder(View itemView) {
            super(itemView);

            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvExperience = (TextView) itemView.findViewById(R.id.tv_experience);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            mTvUserCount = (TextView) itemView.findViewById(R.id.tv_user_count);
            mTvHour = (TextView) itemView.findViewById(R.id.tv_hour);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel vm) {
            // Models of any other type are ignored, leaving the previous binding in place.
            if (vm instanceof TempBModel) {

                final TempBModel modelB = (TempBModel) vm;

                // The placeholder shows until the cover arrives; loading into the same ImageView
                // again replaces the request from a previous bind.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelB.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);

                mTvExperience.setVisibility(modelB.isExperience() ? View.VISIBLE : View.GONE);

                // Title, description, user count and hour are set with no empty checks, and this
                // code sets no visibility on those views.
                mTvTitle.setText(modelB.getTitle());

                mTvDescription.setText(modelB.getDescription());

                mTvUserCount.setText(modelB.getUserCount());
                // An icon id of 0 means none was given, so the built-in ele_vt_ic_user is drawn to
                // the left; the hour field below follows the same rule with ele_vt_ic_hour.
                if (modelB.getUserCountIcon() != 0) {
                    mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(modelB.getUserCountIcon(), 0, 0, 0);
                } else {
                    mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_vt_ic_user, 0, 0, 0);
                }

                mTvHour.setText(modelB.getHour());
                if (modelB.getHourIcon() != 0) {
                    mTvHour.setCompoundDrawablesWithIntrinsicBounds(modelB.getHourIcon(), 0, 0, 0);
                } else {
                    mTvHour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_vt_ic_hour, 0, 0, 0);
                }
                // Replaced on every bind so a recycled row sends the command of the item it now
                // shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelB.getItemClickCmd());
                    }
                });

            }
        }

    }

}
