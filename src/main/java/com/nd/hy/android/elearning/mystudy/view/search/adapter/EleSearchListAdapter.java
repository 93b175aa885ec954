/*
 * Builds the rows of one search result category for a list view, picking one of three row layouts
 * and holders from the search type string: "auxo-open-course" gets the course row, "auxo-train"
 * the train row, and any other value the exam row. getView reuses a recycled row only when its tag
 * holds the holder kind for the current type; otherwise it inflates a new layout and stores the
 * new holder as the tag. Each holder finds its child views in onBindView and fills them in
 * populateView from one EleSearchItem. The course and train holders show either task counts or
 * user, course and hour counts, depending on the app configuration flag. All holders read the
 * context and search type held by the adapter.
 */
package com.nd.hy.android.elearning.mystudy.view.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.HourUtil;
import com.nd.hy.android.elearning.mystudy.util.ImageSizeUtil;
import com.nd.hy.android.elearning.mystudy.util.TextUtil;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.hy.android.elearning.mystudy.view.base.AbsViewHolder;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The search type must be set before getView runs, because matchesType and getView call
 * contentEquals on it and a null type throws.
 */
public class EleSearchListAdapter extends AbsBaseAdapter<EleSearchItem> {
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 请求的类型
     */
    private String mSearchType;

    /**
     * The list goes to the base adapter, which getItem reads from; the context is used to inflate
     * rows, load images and look up strings.
     */
    public EleSearchListAdapter(Context context, List<EleSearchItem> data, String searchType) {
        super(data);
        mContext = context;
        mSearchType = searchType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Changing the type makes getView rebuild recycled rows whose holder belongs to the old type.
     */
    public void setmSearchType(String mSearchType) {
        this.mSearchType = mSearchType;
    }

    /**
     * A null tag gives false, because instanceof fails on null, so a row without a holder is
     * always rebuilt.
     */
    private boolean matchesType(Object tag) {
        if (mSearchType.contentEquals("auxo-open-course")) {
            return tag instanceof CoureseViewHolder;
        } else if (mSearchType.contentEquals("auxo-train")) {
            return tag instanceof TrainViewHodler;
        }
        return tag instanceof ExamViewHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder viewHolder;
        // Example: after the type changes from "auxo-train" to "auxo-open-course", a recycled view
        // tagged with a TrainViewHodler fails matchesType, and a course layout is inflated instead
        // of being bound with the wrong holder.
        if (convertView == null || !matchesType(convertView.getTag())) {
            if (mSearchType.contentEquals("auxo-open-course")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_search, null);
                viewHolder = new CoureseViewHolder(convertView);
            } else if (mSearchType.contentEquals("auxo-train")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_search_train, null);
                viewHolder = new TrainViewHodler(convertView);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_search_exam, null);
                viewHolder = new ExamViewHolder(convertView);
            }
            // Setting the tag here also covers ExamViewHolder, whose onBindView sets no tag
            // itself; the next getView for this row reads the tag back.
            convertView.setTag(viewHolder);
        } else {
            // The recycled view's holder matches the current search type here.
            viewHolder = (AbsViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so every field a holder shows must be set
        // on each call or it keeps the previous row's value.
        viewHolder.populateView(getItem(position));
        return convertView;
    }

    /**
     * Holds the child views of a train row; they are found once in onBindView and refilled by
     * populateView for each item.
     */
    class TrainViewHodler extends AbsViewHolder<EleSearchItem> {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;
        ImageView mIvClass;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;

        public TrainViewHodler(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            view.setTag(this);
        }

        @Override
        public void populateView(EleSearchItem item) {
            // The cover URL is passed through ImageSizeUtil with the context before loading; Glide
            // shows the default drawable until the image arrives and then cross-fades it in.
            String sizedImgUrl = ImageSizeUtil.getItemImageUrl(mContext, item.getCoverUrl());
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(sizedImgUrl))
                    .placeholder(R.drawable.ele_mystudy_default_1)
                    .crossFade()
                    .into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, item.getName());
            TextUtil.setTextView(mContext, mTvDesc, item.getDescription());

            // In task mode the person and class icons are hidden, the user count is cleared and
            // the course count view shows the effective resource count. The else branch makes both
            // icons visible again, because a recycled row may have hidden them.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                mIvMan.setVisibility(View.GONE);
                mIvClass.setVisibility(View.GONE);
                mTvUserCount.setText("");
                mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mystudy_task_num, item.getEffectiveResourceCount()));
            } else {
                mIvMan.setVisibility(View.VISIBLE);
                mIvClass.setVisibility(View.VISIBLE);
                mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mystudy_user_count, item.getUserCount()));
                mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mystudy_course_num, item.getCourseCount()));
            }
        }
    }

    class CoureseViewHolder extends AbsViewHolder<EleSearchItem> {
        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        TextView mTvUserCount;
        ImageView mIvUserCount;
        ImageView mIvSearchHours;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;

        public CoureseViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View view) {
            mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) view.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) view.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            view.setTag(this);
        }

        @Override
        public void populateView(EleSearchItem item) {
            // The title is set directly, while the description goes through TextUtil with the
            // context.
            mTvCourseTitle.setText(item.getName());  //课程名称
            TextUtil.setTextView(mContext, mTvCourseDescription, item.getDescription());  //课程描述

            // Task mode hides both icons, blanks the hour text and uses the user count view for
            // the effective resource count. Otherwise both icons are shown again, and the hours
            // and user count are formatted into their strings.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                mIvUserCount.setVisibility(View.GONE);
                mIvSearchHours.setVisibility(View.GONE);
                mTvCourseTotalHour.setText("");
                mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mystudy_task_num, item.getEffectiveResourceCount()));
            } else {
                mIvUserCount.setVisibility(View.VISIBLE);
                mIvSearchHours.setVisibility(View.VISIBLE);
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mystudy_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(item.getStudyHour()))));  //总课时
                mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mystudy_user_count), TextUtil.replaceString(2, String.valueOf(item.getUserCount()))));  //参与用户数
            }

            //logo
            String imgUrl = ImageSizeUtil.getItemImageUrl(mContext, item.getCoverUrl());
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(imgUrl))
                    .placeholder(R.drawable.ele_mystudy_default_3)
                    .crossFade()
                    .into(mIvCourseLogo);
        }
    }


    public class ExamViewHolder extends AbsViewHolder<EleSearchItem> {
        /**
         * 考试
         */
        private LinearLayout llPaperListItemRoot;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamineeCount;
        private View vDivider;

        public ExamViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            llPaperListItemRoot = (LinearLayout) itemView.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);
            vDivider = itemView.findViewById(R.id.v_divider);
        }

        @Override
        public void populateView(EleSearchItem item) {
            tvExamName.setText(item.getName());
            // Status 0 shows the begin time and statuses 1 and 2 show the end time. Any other
            // value leaves the time, the status text and its color as an earlier bind of this row
            // set them.
            int status = item.getExamStatus();

            if (status == 1) {//考试中
                resetPartViewOfExamList(item.getEndTime(), tvExamTime, vDivider, tvExamineeCount);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mystudy_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
            } else if (status == 0) {
                resetPartViewOfExamList(item.getBeginTime(), tvExamTime, vDivider, tvExamineeCount);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_begin_time_prefix), TimeUtil.transData(item.getBeginTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mystudy_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
            } else if (status == 2) {
                resetPartViewOfExamList(item.getEndTime(), tvExamTime, vDivider, tvExamineeCount);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mystudy_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
            }
            // The examinee count is set for every status, including values that no branch above
            // handles.
            tvExamineeCount.setText(String.valueOf(item.getUserCount()));
        }

        /**
         * 根据考试时间是否为空重置部分view的状态．主要是边距、可见性
         */
        private void resetPartViewOfExamList(String examTimeOfBeginOrEnd, TextView tvExamTime, View vDivider, TextView tvExamineeCount) {
            // The margin object is the view's own params; it is edited in place and then set back.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvExamineeCount.getLayoutParams();

            // Only null counts as having no time: the count then sits 10dp from the left and the
            // time and divider are hidden. Any other value, even an empty string, gives 14dp with
            // both views shown.
            if (examTimeOfBeginOrEnd == null) {
                mlp.leftMargin = DimensUtils.dip2px(mContext, 10);
                tvExamTime.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                mlp.leftMargin = DimensUtils.dip2px(mContext, 14);
                tvExamTime.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }

            // Setting the params back makes the view lay out again with the new margin.
            tvExamineeCount.setLayoutParams(mlp);
        }
    }
}
