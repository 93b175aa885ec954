/*
 * Binds training-course rows in a RecyclerView and routes a tap on a row to login, an enrollment
 * callback or the course-study page. Each bind opens a SharedPreferences file keyed by user and
 * training and keeps it in spCache. That file's enrollment flag chooses between the progress
 * layout and the introduction layout through showByState. A tap runs onClickCourse, which reads
 * more values from the same spCache together with the pre-training list and unlock info given
 * through the setters. It can end in startCourseStudyActivity, which builds a component URL and
 * hands it to AppFactory.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介列表适配器
 */
public class TrainCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as a FragmentActivity rather than a plain Context because the login dialog needs its
     * support fragment manager.
     */
    private FragmentActivity mContext;
    private List<TrainCourse> dataList;
    /**
     * Stays null until setPreTrainInfos is called. It is only read when a logged-in user taps a
     * non-experience course, where it is passed unchanged to TrainEnrollUtil.getUnLearnTip, as is
     * mUnlockInfo.
     */
    private List<UserPreTrainInfo> mPreTrainInfos;
    private TrainUnlockInfo mUnlockInfo;
    /**
     * Optional: every use is null-checked, so without a listener taps still open the course but
     * trigger no enrollment.
     */
    private OnGoEnrollListener onGoEnrollListener;
    /**
     * Reassigned on every bind. The click path reads whichever preferences file it was last set
     * to, not a file stored per row.
     */
    private SharedPreferences spCache;

    public void setOnGoEnrollListener(OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    /**
     * Called from onClickCourse just before the study page opens, and only while the cached
     * is_train_enroll flag is false.
     */
    public interface OnGoEnrollListener {
        void goEnroll();
    }

    public TrainCourseAdapter(FragmentActivity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        dataList = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        mPreTrainInfos = preTrainInfos;
    }

    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        mUnlockInfo = unlockInfo;
    }

    /**
     * Replaces the list reference only. The caller must notify the adapter for the rows to redraw,
     * and a null list would fail in getItemCount.
     */
    public void setDataList(List<TrainCourse> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout attributes are not resolved
        // against the RecyclerView.
        @SuppressLint("InflateParams")
        View v = mLayoutInflater.inflate(R.layout.ele_etc_list_item_train_intro_course, null);
        return new TrainCourseItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainCourseItemViewHolder viewHolder = (TrainCourseItemViewHolder) holder;

        final TrainCourse trainCourse = dataList.get(position);

        // The file name joins a fixed prefix, the user id and the training id; for example, user
        // 1001 and training t9 give SP_CACHE_FINISH_HOUR1001t9.
        spCache = mContext.getSharedPreferences(
                "SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainCourse.getTrainId(),
                32768);
        // Defaults to false when the key is missing, so rows show the not-enrolled introduction
        // layout until the flag is written.
        boolean isTrainEnroll = spCache.getBoolean("is_train_enroll", false);

        // 加载课程封面图
        Glide.with(mContext)
                .load(FixedEbpUrl.from(trainCourse.getFrontCoverUrl()))
                .placeholder(R.drawable.ele_etc_default_2)
                .into(viewHolder.mIvTrainCourseLogo);
        // 课程标题
        viewHolder.mTvTrainCourseTitle.setText(trainCourse.getTitle());

        // Course type 0 shows the marker image and any other value hides it. Both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if (trainCourse.getCourseType() == 0) {
            viewHolder.mIvTrainCourseRequireLogo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvTrainCourseRequireLogo.setVisibility(View.GONE);
        }

        // The experience label appears only on experience courses while the user is not enrolled.
        if (trainCourse.isExperienceType() && !isTrainEnroll) {
            viewHolder.mTvTrainExperience.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvTrainExperience.setVisibility(View.GONE);
        }

        if (isTrainEnroll) {

            // Enrolled rows show the progress bar and status text and hide the summary and total
            // hours.
            showByState(viewHolder, true);

            // 进度条
            if (viewHolder.mPbTrainCourserProgress != null) {
                viewHolder.mPbTrainCourserProgress.setProgress(trainCourse.getProgress());
            }

            // 学习统计
            int periodDisplayType = trainCourse.getPeriodDisplayType();

            // Remains empty for any display type other than 0, 1 or 2, so stale text from a
            // recycled row is cleared.
            String studyProgressDesc = "";

            // 0,1,2三种显示方式
            if (periodDisplayType == 0) {

                // 课程学时进度，如已学/总学时: 0/12.4
                studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_period_progress),
                        TextUtil.formatDecimal(trainCourse.getFinishHour()),
                        TextUtil.formatDecimal(trainCourse.getHour()));

            } else if (periodDisplayType == 1) {

                // 课程进度，百分比形式，如完成度: 86%
                studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_percent_progress), trainCourse.getProgress());

            } else if (periodDisplayType == 2) {

                //课程进度，个数形式，如学习: 12/35
                studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_amount_progress),
                        trainCourse.getFinishResourceCount(), trainCourse.getResourceTotalCount());
            }

            viewHolder.mTvTrainCourseHourStatus.setText(studyProgressDesc);
        } else {
            // Not-enrolled rows show the summary and total hours in place of progress.
            showByState(viewHolder, false);

            // 课程介绍
            TextUtil.setTextView(mContext, viewHolder.mTvTrainCourseDescription, trainCourse.getSummary());

            // 课程学时 比如：80.5 学时
            String totalPeriodDesc = String.format(mContext.getString(R.string.ele_etc_course_item_period_total),
                    TextUtil.formatDecimal(trainCourse.getHour()));
            viewHolder.mTvTrainCourseTotalHours.setText(totalPeriodDesc);
        }
        // 点击课程
        viewHolder.mRlContainer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onClickCourse(trainCourse);
            }
        });
    }

    /**
     * 课程点击事件
     */
    private void onClickCourse(TrainCourse trainCourse) {
        // All four values default to false or 0 when the keys are missing, and they feed
        // getUnLearnTip.
        Boolean isAccessed = spCache.getBoolean("user_train_is_accessed", false);
        int registType = spCache.getInt("user_train_regist_type", 0);
        int userTrainStatus = spCache.getInt("user_train_study_status", 0);
        int unlockCriteria = spCache.getInt("unlock_criteria", 0);
        // Experience courses skip the login and unlock checks. Enrollment is requested only for a
        // logged-in, not-enrolled user whose cached register type is 0 and whose study status is
        // not 1700.
        if (trainCourse.isExperienceType()) {
            if (UcManager.isUserLogin() && onGoEnrollListener != null
                    && !spCache.getBoolean("is_train_enroll", false)
                    && spCache.getInt("user_train_regist_type", 0) == 0
                    && userTrainStatus != 1700) {
                onGoEnrollListener.goEnroll();
            }
            // Runs whether or not enrollment was requested, so even a logged-out user reaches the
            // study page.
            startCourseStudyActivity(trainCourse);
        } else {
            // Logged-out users only get the login dialog here, and nothing opens.
            if (!UcManager.isUserLogin()) {
                TrainLoginUtil.showLoginDialog(mContext, mContext.getSupportFragmentManager());
            } else {
                String unLearnTip = TrainEnrollUtil.getUnLearnTip(isAccessed,
                        registType,
                        userTrainStatus,
                        unlockCriteria,
                        mPreTrainInfos,
                        mUnlockInfo);
                // A non-null tip means the course is not yet open to this user. The tip is shown
                // and the method returns before any enrollment or navigation.
                if (unLearnTip != null) {
                    Toast.makeText(mContext, unLearnTip, Toast.LENGTH_LONG).show();
                    return;
                }
                // Enrollment is requested before navigating, so the host can enroll while the
                // study page opens.
                if (onGoEnrollListener != null &&
                        !spCache.getBoolean("is_train_enroll", false)) {
                    onGoEnrollListener.goEnroll();
                }
                startCourseStudyActivity(trainCourse);
            }
        }
    }

    /**
     * Builds the course-study URL from a base, the path ecourse and the course id. For example,
     * course c1 with IS_NEED_CHOOSE_COURSE true and training t9 gives the base followed by
     * ecourse?courseId=c1&before_action_source=trainSource&before_action_id=t9.
     */
    private void startCourseStudyActivity(TrainCourse trainCourse) {
        String courseId = trainCourse.getCourseId();
        String trainId = trainCourse.getTrainId();
        StringBuilder stringBuilder;
        // Uses the launch util's base when its mutual frame is initialised, and otherwise a fixed
        // component base.
        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder = new StringBuilder(TrainLaunchUtil.getComponentUrlBase())
                    .append("ecourse")
                    .append("?courseId=")
                    .append(courseId);
        } else {
            stringBuilder = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/")
                    .append("ecourse")
                    .append("?courseId=")
                    .append(courseId);
        }
        // The before-action parameters are added only when the cached flag is true.
        if (spCache.getBoolean("IS_NEED_CHOOSE_COURSE", false)) {
            stringBuilder.append("&before_action_source=trainSource")
                    .append("&before_action_id=")
                    .append(trainId);
        }
        AppFactory.instance().goPage(mContext, stringBuilder.toString());
    }

    /**
     * The two layouts are exclusive: true shows the progress bar and status text, false shows the
     * description and total-hours block. Every call sets all four views because holders are
     * recycled.
     */
    private void showByState(TrainCourseItemViewHolder viewHolder, boolean hasSelected) {
        if (hasSelected) {
            viewHolder.mPbTrainCourserProgress.setVisibility(View.VISIBLE);
            viewHolder.mTvTrainCourseHourStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvTrainCourseDescription.setVisibility(View.GONE);
            viewHolder.mLlTotalHour.setVisibility(View.GONE);
        } else {
            viewHolder.mPbTrainCourserProgress.setVisibility(View.GONE);
            viewHolder.mTvTrainCourseHourStatus.setVisibility(View.GONE);
            viewHolder.mTvTrainCourseDescription.setVisibility(View.VISIBLE);
            viewHolder.mLlTotalHour.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row view once at creation so binds reuse the references; every id must exist
     * in the inflated item layout.
     */
    class TrainCourseItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlContainer;
        private ImageView mIvTrainCourseLogo;
        private ImageView mIvTrainCourseRequireLogo;
        private TextView mTvTrainCourseTitle;
        private ProgressBar mPbTrainCourserProgress;
        private TextView mTvTrainCourseHourStatus;
        private TextView mTvTrainCourseDescription;
        private TextView mTvTrainCourseTotalHours;
        private TextView mTvTrainExperience;
        private LinearLayout mLlTotalHour;

        public TrainCourseItemViewHolder(View itemView) {
            super(itemView);
            mRlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_train_intro_course_container);

            mIvTrainCourseLogo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo);

            mIvTrainCourseRequireLogo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo_require);

            mTvTrainCourseTitle = (TextView) itemView.findViewById(R.id.tv_train_course_title);

            mPbTrainCourserProgress = (ProgressBar)itemView.findViewById(R.id.pb_train_intro_course_progress);
            mTvTrainCourseHourStatus =(TextView)itemView.findViewById(R.id.tv_train_course_hour_status);
            mTvTrainCourseDescription = (TextView)itemView.findViewById(R.id.tv_train_intro_course_desc);
            mTvTrainCourseTotalHours = (TextView)itemView.findViewById(R.id.tv_course_total_hour);
            mTvTrainExperience = (TextView) itemView.findViewById(R.id.tv_train_experience);
            mLlTotalHour = (LinearLayout) itemView.findViewById(R.id.ll_course_total_hour);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
