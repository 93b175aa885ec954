/*
 * Builds the item view and view holder for a list card bound to a TempCModel. buildViewHolder
 * inflates the layout through build and wraps it in Holder, which looks up its child views once.
 * populateView then fills those views from the model: title, cover image, and the status, score,
 * end time and user count rows, each hidden when its text is empty. It also installs click and
 * long-click listeners that pass the model's command strings to Event.CMD.send.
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
import com.nd.sdp.android.view.template.vm.TempCModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class TempCViewBuilder implements ITempViewBuilder {
    /**
     * Computed once, when the class is initialized, from TypeIdCounter, so every instance and
     * caller sees the same view type value.
     */
    public static final int VIEW_TYPE_TEMP_C = TypeIdCounter.genIdForType();

    public TempCViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot lets the parent's layout params size the view without
        // adding it to the parent, since the RecyclerView adds item views itself.
        return inflater.inflate(R.layout.ele_vt_temp_c, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Each call inflates a new view, so every holder owns its own view tree.
        return new Holder(build(inflater, parent));
    }

    /**
     * Child views are looked up once per holder, and populateView rebinds them each time the
     * holder is reused for another item.
     */
    public static class Holder extends RecyclerView.ViewHolder
            implements ITempViewHolder {
        private TextView mTvTitle;
        private ImageView mIvCover;
        private TextView mTvStatus;
        private TextView mTvScore;
        private TextView mTvEndTime;
        private TextView mTvUserCount;

        public Holder(View itemView) {
            super(itemView);
            // Resolving the views here means each later bind only sets values, with no
            // findViewById calls.
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            mTvUserCount = (TextView) itemView.findViewById(R.id.tv_user_count);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // A null model or any other model type fails this check, so the call changes nothing
            // and the views keep their previous content.
            if (model instanceof TempCModel) {
                TempCModel modelC = (TempCModel) model;
                mTvTitle.setText(modelC.getTitle());
                // The placeholder drawable is shown until the cover loads; the cover string is
                // wrapped by FixedEbpUrl before Glide loads it.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelC.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_2)
                        .into(mIvCover);
                // Each optional row sets its visibility in both branches, because a recycled
                // holder may still have the row hidden or shown from an earlier item. For example,
                // status "" hides the row, and "Ongoing" shows it with that text.
                if (TextUtils.isEmpty(modelC.getStatus())) {
                    mTvStatus.setVisibility(View.GONE);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(modelC.getStatus());
                }
                if (TextUtils.isEmpty(modelC.getScore())) {
                    mTvScore.setVisibility(View.GONE);
                } else {
                    mTvScore.setVisibility(View.VISIBLE);
                    mTvScore.setText(modelC.getScore());
                }
                if (TextUtils.isEmpty(modelC.getEndTime())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setText(modelC.getEndTime());
                    // An icon id of 0 means no icon; the else branch clears any left drawable a
                    // previous bind set.
                    if (modelC.getEndTimeIcon() != 0) {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(modelC.getEndTimeIcon(), 0, 0, 0);
                    } else {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                if (TextUtils.isEmpty(modelC.getUserCount())) {
                    mTvUserCount.setVisibility(View.GONE);
                } else {
                    mTvUserCount.setVisibility(View.VISIBLE);
                    mTvUserCount.setText(modelC.getUserCount());
                    // Unlike the end-time row, a zero icon id here falls back to the default user
                    // drawable rather than showing no icon.
                    if (modelC.getUserCountIcon() != 0) {
                        mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(modelC.getUserCountIcon(), 0, 0, 0);
                    } else {
                        mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_vt_ic_user, 0, 0, 0);
                    }
                }
                // The listener is replaced on every bind so that it captures the current modelC,
                // not the item this holder showed before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelC.getItemClickCmd());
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
                        // Returning false leaves the long press unconsumed, so the framework goes
                        // on handling it; with a command, it is sent and the press is consumed.
                        if (TextUtils.isEmpty(modelC.getItemLongClickCmd())) {
                            return false;
                        } else {
                            Event.CMD.send(v.getContext(), modelC.getItemLongClickCmd());
                            return true;
                        }
                    }
                });
            }
        }
    }
}
