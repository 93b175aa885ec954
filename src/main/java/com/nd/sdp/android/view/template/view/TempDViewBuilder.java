/*
 * Builds the item view and view holder for a list card bound to a TempDModel. buildViewHolder
 * inflates the layout through build and wraps it in Holder, which looks up its child views once.
 * populateView fills the title, cover, status, duration and end time, and shows either a
 * periodic-exam tip or the score. Click and long-click listeners pass the model's command strings
 * to Event.CMD.send.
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
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.TempDModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class TempDViewBuilder implements ITempViewBuilder {
    /**
     * Computed once, when the class is initialized, from TypeIdCounter, and shared by all
     * instances.
     */
    public static final int VIEW_TYPE_TEMP_D = TypeIdCounter.genIdForType();

    public TempDViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply without adding the view,
        // which the RecyclerView adds itself.
        return inflater.inflate(R.layout.ele_vt_temp_d, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // A new view is inflated for each holder.
        return new Holder(build(inflater, parent));
    }


    /**
     * Child views are cached per holder, and populateView rebinds them each time the holder is
     * reused.
     */
    public static class Holder extends RecyclerView.ViewHolder
            implements ITempViewHolder {
        private TextView mTvTitle;
        private ImageView mIvCover;
        private TextView mTvStatus;
        private TextView mTvDuration;
        private TextView mTvScore;
        private TextView mTvEndTime;
        private TextView mTvPeriodTip;

        public Holder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            // Looking up every view here keeps populateView free of findViewById calls.
            mTvPeriodTip = (TextView)itemView.findViewById(R.id.tv_periodic_exam_tip);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // A null model or a different model type fails this check and leaves the views as they
            // were.
            if (model instanceof TempDModel) {
                TempDModel modelD = (TempDModel) model;
                mTvTitle.setText(modelD.getTitle());
                // Shows the placeholder until the cover has loaded; the cover string goes through
                // FixedEbpUrl first.
                Glide.with(itemView.getContext())
                     .load(FixedEbpUrl.from(modelD.getCover()))
                     .placeholder(R.drawable.ele_vt_img_default_1)
                     .into(mIvCover);
                // Both branches set visibility, because a recycled holder may carry the state left
                // by an earlier item.
                if (TextUtils.isEmpty(modelD.getStatus())) {
                    mTvStatus.setVisibility(View.GONE);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(modelD.getStatus());
                }
                if (TextUtils.isEmpty(modelD.getDuration())) {
                    mTvDuration.setVisibility(View.GONE);
                } else {
                    mTvDuration.setVisibility(View.VISIBLE);
                    mTvDuration.setText(modelD.getDuration());
                }
                if (TextUtils.isEmpty(modelD.getEndTime())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setText(modelD.getEndTime());
                    // An icon id of 0 clears the left drawable, so no icon from a previous bind
                    // remains.
                    if (modelD.getEndTimeIcon() != 0) {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(modelD.getEndTimeIcon(), 0, 0, 0);
                    } else {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                // The periodic-exam flag takes priority over the score. If the flag is true and
                // the score is "90", the tip is shown and the score stays hidden. If the flag is
                // false, the tip is hidden and the score follows the usual empty-text rule.
                if(modelD.isPeriodicExam()){
                    mTvPeriodTip.setVisibility(View.VISIBLE);
                    mTvScore.setVisibility(View.GONE);
                }else{
                    mTvPeriodTip.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(modelD.getScore())) {
                        mTvScore.setVisibility(View.GONE);
                    } else {
                        mTvScore.setVisibility(View.VISIBLE);
                        mTvScore.setText(modelD.getScore());
                    }
                }

                // The listener is reset on each bind so that it captures this item's modelD.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelD.getItemClickCmd());
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
                        // An empty long-click command returns false, leaving the press unconsumed;
                        // otherwise the command is sent and the press is consumed.
                        if (TextUtils.isEmpty(modelD.getItemLongClickCmd())) {
                            return false;
                        } else {
                            Event.CMD.send(v.getContext(), modelD.getItemLongClickCmd());
                            return true;
                        }
                    }
                });
            }
        }
    }
}
