/*
 * Builds the RecyclerView item for a graded course row: the builder inflates
 * ele_vt_my_mooc_grade_course and Holder binds a MyMoocGradecourseModel to it. populateView loads
 * the cover image with Glide, shows or hides five text fields depending on whether each is empty,
 * and makes a row tap forward the model's item-click command through Event.CMD.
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
import com.nd.sdp.android.view.template.vm.MyMoocGradecourseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : 我的mooc成绩列表 item样式
 */
public class MyMoocGradecourseViewBuilder implements ITempViewBuilder {

    /**
     * Fixed once at class load from TypeIdCounter, like the view-type constants of the other
     * builders here.
     */
    public static final int VIEW_TYPE_MY_MOOC_GRADER_COURSE = TypeIdCounter.genIdForType();

    public MyMoocGradecourseViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so parent only provides layout params; the RecyclerView attaches
        // the returned view itself.
        return inflater.inflate(R.layout.ele_vt_my_mooc_grade_course, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Child views are looked up once in the constructor and reused for every bind of a recycled
     * row.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvDescription;
        private TextView mTvTag;
        private TextView mTvSpecName;
        private TextView mTvGradle;

        public Holder(View itemView) {
            super(itemView);

            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mTvSpecName = (TextView) itemView.findViewById(R.id.tv_specname);
            mTvGradle = (TextView) itemView.findViewById(R.id.tv_grade);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel viewModel) {
            if (viewModel instanceof MyMoocGradecourseModel) {
                final MyMoocGradecourseModel myMoocGradecourseModel = (MyMoocGradecourseModel) viewModel;

                // The cover string passes through FixedEbpUrl.from before Glide loads it; the
                // placeholder shows until the image arrives, and a new load into the same
                // ImageView replaces the request from a previous bind.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(myMoocGradecourseModel.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);

                CharSequence title = myMoocGradecourseModel.getTitle();
                if (TextUtils.isEmpty(title)) {
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(myMoocGradecourseModel.getTitle());
                }

                // The optional value is shown in the tag view; like the other fields it is hidden
                // with GONE when null or empty and made VISIBLE otherwise, undoing a hide left by
                // a recycled row.
                CharSequence optional = myMoocGradecourseModel.getOptional();
                if (TextUtils.isEmpty(optional)) {
                    mTvTag.setVisibility(View.GONE);
                } else {
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setText(myMoocGradecourseModel.getOptional());
                }

                CharSequence description = myMoocGradecourseModel.getDescription();
                if (TextUtils.isEmpty(description)) {
                    mTvDescription.setVisibility(View.GONE);
                } else {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvDescription.setText(description);
                }

                if (TextUtils.isEmpty(myMoocGradecourseModel.getSpecName())) {
                    mTvSpecName.setVisibility(View.GONE);
                } else {
                    mTvSpecName.setVisibility(View.VISIBLE);
                    mTvSpecName.setText(myMoocGradecourseModel.getSpecName());
                }

                // Grade text goes into mTvGradle and is hidden when empty.
                if (TextUtils.isEmpty(myMoocGradecourseModel.getGrade())) {
                    mTvGradle.setVisibility(View.GONE);
                } else {
                    mTvGradle.setVisibility(View.VISIBLE);
                    mTvGradle.setText(myMoocGradecourseModel.getGrade());
                }

                // Rebound on each populateView call so the captured model is the row's current
                // item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // itemView.getContext() is also the context of the clicked view v, since
                        // this listener is set on itemView.
                        Event.CMD.send(itemView.getContext(), myMoocGradecourseModel.getItemClickCmd());
                    }
                });
            }
        }

    }

}
