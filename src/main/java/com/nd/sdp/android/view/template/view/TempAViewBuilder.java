/*
 * Builds the RecyclerView item of template A: the builder inflates ele_vt_temp_a and Holder binds
 * a TempAModel to it. Holder's populateView loads the cover, sets title, first tag, progress,
 * bottom text and status, and shows optional panels for an action, task progress and a top-right
 * label depending on the model's flags and whether their text is empty. Taps, long presses and
 * taps on the action panel each send a different command from the model through Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.view.widget.RingProgressBar;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : 类型 A
 */
public class TempAViewBuilder implements ITempViewBuilder {

    /**
     * Set once at class load from TypeIdCounter.
     */
    public static final int VIEW_TYPE_TEMP_A = TypeIdCounter.genIdForType();

    public TempAViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; the RecyclerView adds the view.
        return inflater.inflate(R.layout.ele_vt_temp_a, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Besides the basic card fields it holds three optional groups: the action panel, the task
     * ring panel and the top-right label, all looked up once in the constructor.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private TextView mTvTitle;
        private ImageView mIvCover;
        private TextView mTvExperience;
        private LinearLayout mLlTags;
        private TextView mTvTag;
        private ProgressBar mPbProgress;
        private TextView mTvDescBottom;
        private TextView mTvStatus;

        private RelativeLayout mRlActionPanel;
        private TextView mTvActionTitle;
        private TextView mTvAction;

        private RelativeLayout mRlStarPanel;
        private RingProgressBar mRpbProgress;
        private TextView mTvStar;

        private TextView mTvTopRightText;

        public Holder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvExperience = (TextView) itemView.findViewById(R.id.tv_experience);
            mLlTags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mPbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            mTvDescBottom = (TextView) itemView.findViewById(R.id.tv_desc_bottom);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);

            mRlActionPanel = (RelativeLayout) itemView.findViewById(R.id.rl_action_container);
            mTvActionTitle = (TextView) itemView.findViewById(R.id.tv_action_title);
            mTvAction = (TextView) itemView.findViewById(R.id.tv_action);

            mRlStarPanel = (RelativeLayout) itemView.findViewById(R.id.rl_start);
            mRpbProgress = (RingProgressBar) itemView.findViewById(R.id.rpb_start);
            mTvStar = (TextView) itemView.findViewById(R.id.tv_start);

            mTvTopRightText = (TextView) itemView.findViewById(R.id.tv_top_right_text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel vm) {
            if (vm instanceof TempAModel) {

                final TempAModel modelA = (TempAModel) vm;

                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelA.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);

                // Badge visibility follows the model flag directly, so no stale value survives
                // recycling.
                mTvExperience.setVisibility(modelA.isExperience() ? View.VISIBLE : View.GONE);

                // Title, bottom description and status are set without empty checks, so this code
                // never hides those views for empty values.
                mTvTitle.setText(modelA.getTitle());

                // Only the first tag is shown even when the list holds several; a null or empty
                // list hides the whole tag container.
                if (modelA.getTags() == null || modelA.getTags().isEmpty()) {
                    mLlTags.setVisibility(View.GONE);
                } else {
                    mLlTags.setVisibility(View.VISIBLE);
                    mTvTag.setText(modelA.getTags().get(0));
                }

                // Tag styling is applied whether or not the tags row is visible: a plain grey 12dp
                // label with no background, or a 10dp primary-colored label on ele_vt_bg_tag.
                if (modelA.isTagBgInvisible()) {
                    mTvTag.setBackgroundResource(0);
                    mTvTag.setTextColor(itemView.getContext().getResources().getColor(R.color.ele_vt_gray999));
                    mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                } else {
                    mTvTag.setBackgroundResource(R.drawable.ele_vt_bg_tag);
                    mTvTag.setTextColor(itemView.getContext().getResources().getColor(R.color.ele_vt_primary));
                    mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                }

                mPbProgress.setProgress(modelA.getProgress());

                mTvDescBottom.setText(modelA.getDescBottom());

                mTvStatus.setText(modelA.getStatus());

                // An empty action hides the panel, and its title, text and icon then keep their
                // previous values; a null action title is shown as an empty string.
                if (TextUtils.isEmpty(modelA.getAction())) {
                    mRlActionPanel.setVisibility(View.GONE);
                } else {
                    mRlActionPanel.setVisibility(View.VISIBLE);
                    mTvActionTitle.setText(TextUtils.isEmpty(modelA.getActionTitle()) ? "" : modelA.getActionTitle());
                    mTvAction.setText(modelA.getAction());

                    // An icon id of 0 means none was given, so the default ele_vt_ic_continue is
                    // drawn to the right of the action text.
                    if (modelA.getActionIcon() != 0) {
                        mTvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, modelA.getActionIcon(), 0);
                    } else {
                        mTvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_vt_ic_continue, 0);
                    }
                }

                // Each bind installs three new listeners capturing modelA, replacing those of the
                // previous item shown in this row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelA.getItemClickCmd());
                    }
                });

                // The panel listener is set even when the panel is GONE; it sends the continue
                // command, separate from the row's item command.
                mRlActionPanel.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelA.getContinueClickCmd());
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
                        boolean handle = false;
                        // Returns true only when a long-click command exists and was sent, so an
                        // empty command leaves the long press unconsumed.
                        if (!TextUtils.isEmpty(modelA.getItemLongClickCmd())) {
                            Event.CMD.send(v.getContext(), modelA.getItemLongClickCmd());
                            handle = true;
                        }
                        return handle;
                    }
                });

                if (modelA.isTaskMode()) {
                    mRlStarPanel.setVisibility(View.VISIBLE);
                    // Percent uses integer math with a zero guard: 3 of 4 tasks gives 3*100/4 =
                    // 75, 1 of 3 gives 33 after truncation, and a total of 0 gives 0 instead of
                    // dividing by zero.
                    mRpbProgress.setPerCent(modelA.getTotalTask() == 0 ? 0 : (modelA.getCompletedTask() * 100 / modelA.getTotalTask()));
                    // Shown as completed over total, for example "3 / 4".
                    mTvStar.setText(modelA.getCompletedTask() + " / " + modelA.getTotalTask());
                } else {
                    mRlStarPanel.setVisibility(View.GONE);
                }


                // The label needs both the visibility flag and non-empty text; if either is
                // missing, it is hidden.
                if (!modelA.isTopRightVisible() || TextUtils.isEmpty(modelA.getTopRightText())) {
                    mTvTopRightText.setVisibility(View.GONE);
                } else {
                    mTvTopRightText.setVisibility(View.VISIBLE);
                    mTvTopRightText.setText(modelA.getTopRightText());
                }
            }
        }

    }

}
