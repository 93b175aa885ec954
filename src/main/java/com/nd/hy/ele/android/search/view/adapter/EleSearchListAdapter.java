/*
 * Builds the rows of a search-result list for one search type, chosen by the string in
 * mSearchType. "auxo-open-course" rows use the course layout and holder, "auxo-train" rows use the
 * train ones, and any other value uses the exam ones. getView reuses a recycled row only when its
 * tag is the holder class for the current type. Otherwise it inflates a new row, creates the
 * holder and stores it as the row's tag, then hands the item at the position to the holder's
 * populateView. The three inner holders read the outer adapter's mContext for strings, colours,
 * dimensions and image loading.
 */
package com.nd.hy.ele.android.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.EleSearchItem;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.DimensUtils;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.base.AbsViewHolder;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class EleSearchListAdapter extends AbsBaseAdapter<EleSearchItem> {
    private Context mContext;
    /**
     * Any value other than the two known type strings selects the exam layout and holder, both
     * here and in matchesType.
     */
    private String mSearchType;

    public EleSearchListAdapter(Context mContext, List<EleSearchItem> data, String searchType) {
        super(data);
        this.mContext = mContext;
        this.mSearchType = searchType;
    }

    /**
     * Changing the type makes getView rebuild recycled rows whose holder belongs to the old type.
     */
    public void setmSearchType(String mSearchType) {
        this.mSearchType = mSearchType;
    }

    /**
     * Uses the same three-way choice as getView to tell whether a recycled row's tag is the holder
     * class for the current type. A null tag matches none of them, because instanceof is false for
     * null, so such a row is rebuilt. Example: after a switch from "auxo-train" to
     * "auxo-open-course", a row tagged with a TrainViewHodler returns false.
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
        AbsViewHolder holder;
        // A null convertView means there is no row to reuse. A failed match means the row was
        // built for a different search type, so it is replaced rather than reused.
        if (convertView == null || !matchesType(convertView.getTag())) {
            // mSearchType must be non-null here, or contentEquals throws. The layout is chosen
            // when a row is inflated or a recycled row belongs to another search type.
            if (mSearchType.contentEquals("auxo-open-course")) {
                // Inflated with a null parent, so the layout_ attributes on the XML root are not
                // resolved against the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search, null);
                holder = new CoureseViewHolder(convertView);
            } else if (mSearchType.contentEquals("auxo-train")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, null);
                holder = new TrainViewHodler(convertView);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam, null);
                holder = new ExamViewHolder(convertView);
            }
            // The tag stored here is what matchesType and the else branch read on later calls for
            // this row.
            convertView.setTag(holder);
        } else {
            // Reached only after matchesType has confirmed the tag's class, so the cast holds.
            holder = (AbsViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so a reused row is refilled with the item at this position.
        holder.populateView(getItem(position));
        return convertView;
    }


    /**
     * Exam row: the name, a status label coloured by state, a begin or end time with a divider,
     * and the examinee count.
     */
    public class ExamViewHolder extends AbsViewHolder<EleSearchItem> {
        private LinearLayout llPaperListItemRoot;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamineeCount;
        private View vDivider;

        public ExamViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View view) {
            // Looks up the views that populateView writes to; these fields stay null until this
            // runs.
            llPaperListItemRoot = (LinearLayout) view.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) view.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) view.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) view.findViewById(R.id.tv_exam_time);
            tvExamineeCount = (TextView) view.findViewById(R.id.tv_examinee_count);
            vDivider = view.findViewById(R.id.v_divider);
        }

        @Override
        public void populateView(EleSearchItem item) {
            tvExamName.setText(item.getName());
            // Status 1 shows the end time with the in-progress label in colour 14. Status 0 shows
            // the begin time with the about-to-begin label, and status 2 shows the end time with
            // the completed label; both use colour 4. Any other code changes only the name and the
            // examinee count.
            int examStatus = item.getExamStatus();
            if (examStatus == 1) {
                // Runs before the time text is set, so the time and divider are shown or hidden
                // according to whether the time used for this status exists.
                resetPartViewOfExamList(item.getEndTime(), tvExamTime, vDivider, tvExamineeCount);
                // The string resource holds the prefix, and the value returned by
                // TimeUtil.transData fills its placeholder.
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));
            } else if (examStatus == 0) {
                resetPartViewOfExamList(item.getBeginTime(), tvExamTime, vDivider, tvExamineeCount);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix), TimeUtil.transData(item.getBeginTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            } else if (examStatus == 2) {
                resetPartViewOfExamList(item.getEndTime(), tvExamTime, vDivider, tvExamineeCount);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix), TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }
            // Set for every status code, including codes outside 0 to 2.
            tvExamineeCount.setText(String.valueOf(item.getUserCount()));
        }

        /**
         * When the chosen time string is null, hides the time and divider and sets the count's
         * left margin from DimensUtils.dip2px of 10. Otherwise it shows both and uses 14. Both
         * branches set the margin and both visibilities, so a recycled row does not keep the
         * layout of the item it showed before.
         */
        private void resetPartViewOfExamList(String examTimeOfBeginOrEnd, TextView tvExamTime, View vDivider, TextView tvExamineeCount) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvExamineeCount.getLayoutParams();
            if (examTimeOfBeginOrEnd == null) {
                layoutParams.leftMargin = DimensUtils.dip2px(mContext, 10);
                tvExamTime.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                layoutParams.leftMargin = DimensUtils.dip2px(mContext, 14);
                tvExamTime.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }
            // Passing the params back makes the view lay out again with the new margin; changing
            // the object alone does not request that.
            tvExamineeCount.setLayoutParams(layoutParams);

        }

    }

    /**
     * Train row: cover image, title and description, then either a task count alone or user and
     * course counts with their icons.
     */
    class TrainViewHodler extends AbsViewHolder<EleSearchItem> {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;
        ImageView mIvClass;

        ImageView mIvHotRecommend;
        ImageView mIvHot;
        ImageView mIvRecommend;

        public TrainViewHodler(View itemView) {
            super(itemView);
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
            // getView stores this same holder as the tag after creating it, so the tag ends up as
            // this holder either way.
            view.setTag(this);
        }


        @Override
        public void populateView(EleSearchItem item) {
            // Glide loads the cover through FixedEbpUrl, shows ele_search_default_1 until the
            // image arrives and then cross-fades it in. Loading into a reused ImageView also
            // replaces any request still pending on it.
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade()
                    .into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, item.getName());
            TextUtil.setTextView(mContext, mTvDesc, item.getDescription());
            // In task mode both icons are hidden, the user count is cleared and the course-count
            // view shows getEffectiveResourceCount through the task-number string. Otherwise both
            // icons show and the views hold the user and course counts. Each branch sets all four
            // views, so recycled rows do not mix the two modes.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                mIvMan.setVisibility(View.GONE);
                mIvClass.setVisibility(View.GONE);
                mTvUserCount.setText("");
                mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_task_num, item.getEffectiveResourceCount()));
            } else {
                mIvMan.setVisibility(View.VISIBLE);
                mIvClass.setVisibility(View.VISIBLE);
                mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, item.getUserCount()));
                mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, item.getCourseCount()));
            }
        }
    }

    /**
     * Course row: cover image, title, description, total study hours and user count with their
     * icons, or the task count in task mode.
     */
    class CoureseViewHolder extends AbsViewHolder<EleSearchItem> {
        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        TextView mTvUserCount;
        ImageView mIvUserCount;
        ImageView mIvSearchHours;
        ImageView mIvHotRecommend;
        ImageView mIvHot;
        ImageView mIvRecommend;

        public CoureseViewHolder(View itemView) {
            super(itemView);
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
            // The title is set directly, while the description goes through TextUtil.setTextView
            // as in the train row.
            mTvCourseTitle.setText(item.getName());
            TextUtil.setTextView(mContext, mTvCourseDescription, item.getDescription());
            // Task mode hides both icons, clears the hours text and puts the task count in the
            // user-count view. Otherwise the hours come from HourUtil.doubleFormat of
            // getStudyHour, and the user count from getUserCount. Each passes through
            // TextUtil.replaceString with 2 before being formatted into its string resource.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                mIvUserCount.setVisibility(View.GONE);
                mIvSearchHours.setVisibility(View.GONE);
                mTvCourseTotalHour.setText("");
                mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_task_num, item.getEffectiveResourceCount()));
            } else {
                mIvUserCount.setVisibility(View.VISIBLE);
                mIvSearchHours.setVisibility(View.VISIBLE);
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour), TextUtil.replaceString(2, HourUtil.doubleFormat(item.getStudyHour()))));
                mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count), TextUtil.replaceString(2, String.valueOf(item.getUserCount()))));

            }
            // The cover is loaded after the texts, with ele_search_default_3 as its placeholder
            // rather than the train row's image.
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(mIvCourseLogo);
        }
    }
}
