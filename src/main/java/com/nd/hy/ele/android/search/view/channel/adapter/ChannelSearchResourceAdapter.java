/*
 * Supplies the rows of one channel's nested resource list, choosing a layout and view holder from
 * each ChannelResourceItem's type string. getView reuses the holder kept in a convertView's tag
 * only when its class equals what holderClassFor gives for the item's type; otherwise it inflates
 * a new view and holder. Each holder looks up its child views in onBindView and fills them in
 * populateView, loading the cover through Glide with a layout-specific placeholder. Course-like
 * types, training, exams, certificates and lecturers each have their own holder, and any unlisted
 * type falls back to the exam holder.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.base.AbsViewHolder;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChannelSearchResourceAdapter extends AbsBaseAdapter<ChannelResourceItem> {

    /**
     * Read by every inner holder for inflation, string and color resources, and as the Glide
     * context.
     */
    private Context mContext;

    public ChannelSearchResourceAdapter(Context context, List<ChannelResourceItem> data) {
        super(data);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched before the reuse check because the item's type decides both whether convertView
        // fits and which layout to inflate.
        final ChannelResourceItem channelResourceItem = getItem(position);


        AbsViewHolder viewHolder = null;
        // The layout is chosen only when a new view is inflated. A convertView is reused only
        // when its holder class matches the item's type; otherwise a new view is inflated.
        if (convertView == null
                || convertView.getTag().getClass() != holderClassFor(channelResourceItem.getType())) {
            /**
             * 根据类型划分，是课程，培训以及考试
             */
            switch (channelResourceItem.getType()) {
                // This switch and holderClassFor must map each type to the same holder. A type
                // inflated here as one holder but mapped there to another would fail the class
                // check on every call and be inflated anew each time.
                case "business_course":
                case "open-course":
                case "auxo-open-course":
                case "auxo-specialty":
                //数据结构与课程是一样的
                case "plan":
                //线下班查询出来的接口格式与课程也是一样的
                case "offline_course":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search, null);
                    viewHolder = new ChannelCoureseViewHolder(convertView);
                    break;
                case "auxo-train":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, null);
                    viewHolder = new ChannelTrainViewHodler(convertView);
                    break;
                case "competition":
                case "standard_exam":
                case "custom_exam":
                case "design_methodlogy_exam":
                case "design_methodlogy_exercise":
                case "pk":
                case "online_exam":
                case "offline_exam":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam1, null);
                    viewHolder = new ChannelExamViewHolder(convertView);
                    break;
                case "e-certificate":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_certificate, null);
                    viewHolder = new ChannelCertificateViewHolder(convertView);
                    break;
                case "lecturer":
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_lecturer, null);
                    viewHolder = new ChannelLecturerViewHolder(convertView);
                    break;
                // Any type not listed gets the exam layout. This matches holderClassFor's default,
                // so views of such types can still be reused.
                default:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam1, null);
                    viewHolder = new ChannelExamViewHolder(convertView);
                    break;
            }

            // The tag carries the holder to later calls. The reuse check compares its class, and
            // the else branch casts it back.
            convertView.setTag(viewHolder);
        } else {
            // Reached only when the tag's class matches the holder expected for this type, so the
            // holder fits the layout already in convertView.
            viewHolder = (AbsViewHolder) convertView.getTag();
        }

        // Runs on new and reused views alike; a reused holder still shows the previous item until
        // this refills it.
        viewHolder.populateView(channelResourceItem);
        return convertView;
    }

    /**
     * The case lists mirror the switch in getView, with the same exam-holder default. A null type
     * makes the String switch throw a NullPointerException, here and in getView.
     */
    private Class<?> holderClassFor(String type) {
        switch (type) {
            case "business_course":
            case "open-course":
            case "auxo-open-course":
            case "auxo-specialty":
            case "plan":
            case "offline_course":
                return ChannelCoureseViewHolder.class;
            case "auxo-train":
                return ChannelTrainViewHodler.class;
            case "e-certificate":
                return ChannelCertificateViewHolder.class;
            case "lecturer":
                return ChannelLecturerViewHolder.class;
            default:
                return ChannelExamViewHolder.class;
        }
    }



    /**
     * Shows a training item: cover, title, description, enrolled-user count and a course count.
     */
    class ChannelTrainViewHodler extends AbsViewHolder<ChannelResourceItem> {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;

        TextView mTvUserCount;
        TextView mTvCourseCount;

        ImageView mIvMan;
        ImageView mIvClass;

        ImageView mIvHot;
        ImageView mIvRecommend;
        ImageView mIvHotRecommend;

        public ChannelTrainViewHodler(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            mIvLogo = (ImageView) itemView.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) itemView.findViewById(R.id.ele_train_desc);

            mTvUserCount = (TextView) itemView.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) itemView.findViewById(R.id.ele_train_course_count);

            mIvMan = (ImageView) itemView.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) itemView.findViewById(R.id.ele_mystudy_icon_class);
            mIvClass.setVisibility(View.INVISIBLE);

            mIvRecommend = (ImageView) itemView.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) itemView.findViewById(R.id.iv_common_hot);

            mIvHotRecommend = (ImageView) itemView.findViewById(R.id.iv_common_hotrecommended);

            itemView.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem item) {
            // Shows the placeholder while the cover URL loads, then fades the image in; the load
            // is tied to mContext.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade()
                    .into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, item.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, item.getDescription());
            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);

            // The count is turned into text and passed as the format argument of the user-count
            // string.
            String strUserCount = String.valueOf(item.getUserCount());
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, strUserCount));

            // Evaluation runs left to right, so when both counts are numbers they are added before
            // the empty string turns the sum into text; for example, 3 optional and 2 required
            // give "5".
            String courseNum = item.getExtra().getOptionCourseCount()
                    + item.getExtra().getRequireCourseCount() + "";

            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, courseNum));
        }
    }

    /**
     * Serves all course-like types. Only the number in the hours line changes with the item type;
     * the rest of the row is filled the same way.
     */
    class ChannelCoureseViewHolder extends AbsViewHolder<ChannelResourceItem> {
        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        TextView mTvUserCount;

        ImageView mIvUserCount;
        ImageView mIvSearchHours;

        ImageView mIvHot;
        ImageView mIvRecommend;
        ImageView mIvHotRecommend;

        public ChannelCoureseViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            mIvCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) itemView.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) itemView.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) itemView.findViewById(R.id.tv_course_search_user_count);

            mIvUserCount = (ImageView) itemView.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) itemView.findViewById(R.id.ic_course_search_hours);

            mIvRecommend = (ImageView) itemView.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) itemView.findViewById(R.id.iv_common_hot);

            mIvHotRecommend = (ImageView) itemView.findViewById(R.id.iv_common_hotrecommended);
            itemView.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem item) {
            mTvCourseTitle.setText(item.getTitle());
            TextUtil.setTextView(mContext, mTvCourseDescription, item.getDescription());

            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);

            // Specialties show total course score and plans show pass score; every other
            // course-like type shows its period. Plans use the total-point string, while the other
            // two use the total-hour string.
            if ("auxo-specialty".equals(item.getType())) {
                mTvCourseTotalHour.setText(String.format(
                        mContext.getString(R.string.ele_mysearch_total_hour),
                        String.valueOf(TextUtil.replaceString(2,
                                HourUtil.doubleFormat(item.getExtra().getTotalCourseScore())))));
            } else if ("plan".equals(item.getType())) {
                mTvCourseTotalHour.setText(String.format(
                        mContext.getString(R.string.ele_mysearch_total_point),
                        String.valueOf(TextUtil.replaceString(2,
                                HourUtil.doubleFormat(item.getExtra().getPassScore())))));
            } else {
                mTvCourseTotalHour.setText(String.format(
                        mContext.getString(R.string.ele_mysearch_total_hour),
                        String.valueOf(TextUtil.replaceString(2,
                                HourUtil.doubleFormat(item.getExtra().getPeriod())))));
            }

            // The user count goes through the same replaceString(2, ...) call as the hours value
            // before it is formatted into the user-count string.
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count),
                    String.valueOf(TextUtil.replaceString(2, item.getUserCount() + ""))));


            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(mIvCourseLogo);

        }
    }

    /**
     * Unlike the training, course and lecturer holders, onBindView here does not set the tag
     * itself; getView sets it once the holder is built.
     */
    public class ChannelCertificateViewHolder extends AbsViewHolder<ChannelResourceItem> {

        private ImageView ivCertificateLogo;
        private TextView tvCertificateTitle;
        private TextView tvCertificateDesc;
        private TextView tvCertificateCount;

        public ChannelCertificateViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            ivCertificateLogo = (ImageView) itemView.findViewById(R.id.iv_certificate_search_logo);
            tvCertificateTitle = (TextView) itemView.findViewById(R.id.tv_certificate_title);
            tvCertificateDesc = (TextView) itemView.findViewById(R.id.tv_certificate_desc);
            tvCertificateCount = (TextView) itemView.findViewById(R.id.tv_certificate_count);
        }

        @Override
        public void populateView(ChannelResourceItem item) {
            tvCertificateTitle.setText(item.getTitle());
            TextUtil.setTextView(mContext, tvCertificateDesc, item.getDescription());
            // The count and the participants label are joined with no separator between them.
            tvCertificateCount.setText(String.valueOf(item.getUserCount()) +
                    mContext.getString(R.string.ele_mysearch_exam_participated_people));

            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(ivCertificateLogo);
        }
    }

    /**
     * 考试
     */
    public class ChannelExamViewHolder extends AbsViewHolder<ChannelResourceItem> {

        private ImageView ivExamLogo;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamPeriodic;
        private TextView tvExamineeCount;

        public ChannelExamViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            ivExamLogo = (ImageView) itemView.findViewById(R.id.iv_exam_search_logo);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView) itemView.findViewById(R.id.tv_periodic);
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);

        }

        @Override
        public void populateView(ChannelResourceItem item) {
            tvExamName.setText(item.getTitle());

            // Any value other than 1, 2 or 3 skips all branches. tvExamStatus and tvExamTime then
            // keep the text and color they already had, which on a reused view is the previous
            // exam's.
            int status = item.getTimeStatus();

            // 2: in progress, 1: about to begin, 3: completed
            if (status == 2) {

                // Status 2 and status 3 both show the end time; only status 1 shows the start
                // time.
                resetTvExamTimeView(item.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                        TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                // The in-progress state uses color 14, while the about-to-begin and completed
                // states share color 4.
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));

            } else if (status == 1) {

                resetTvExamTimeView(item.getStartTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix),
                        TimeUtil.transData(item.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));


            } else if (status == 3) {

                resetTvExamTimeView(item.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                        TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }
            // Filled for every status, with the participants label appended directly after the
            // number.
            tvExamineeCount.setText(String.valueOf(item.getUserCount()) +
                    mContext.getString(R.string.ele_mysearch_exam_participated_people));

            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(ivExamLogo);
        }

        /**
         * A null time makes the line INVISIBLE, which keeps its space in the layout; the caller
         * still sets its text afterwards. A non-null time makes it VISIBLE again, undoing an
         * earlier hide on a reused view.
         */
        private void resetTvExamTimeView(String timeString, TextView tvExamTime) {

            if (timeString == null) {
                tvExamTime.setVisibility(View.INVISIBLE);
            } else {
                tvExamTime.setVisibility(View.VISIBLE);

            }
        }
    }

    public class ChannelLecturerViewHolder extends AbsViewHolder<ChannelResourceItem> {

        private ImageView ivLogo;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvCount;
        /**
         * Holds the item last passed to populateView.
         */
        ChannelResourceItem mChannelResourceItem;

        public ChannelLecturerViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onBindView(View itemView) {
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_search_logo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            itemView.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem item) {
            mChannelResourceItem = item;
            tvTitle.setText(item.getTitle());
            TextUtil.setTextView(mContext, tvDesc, item.getDescription());
            // getString formats the unit count into the course-number string, the same string the
            // training holder uses for its course count.
            tvCount.setText(mContext.getString(R.string.ele_mysearch_course_num
                    , item.getExtra().getUnitCount()));

            // Uses the lecturer-specific default image as the placeholder, unlike the course,
            // certificate and exam holders.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_6)
                    .crossFade()
                    .into(ivLogo);
        }

    }
}
