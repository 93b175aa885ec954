/*
 * Binds a list of TrainIntroExam items into RecyclerView rows that show each exam's title, a
 * status label, a begin or end time, its duration and the best-score pass line. onBindViewHolder
 * chooses the status text and color from the exam status and the user's last exam status. It then
 * compares finished required and optional hours, cached in a SharedPreferences file per user and
 * train, with the exam's access rule. A cached study status decides whether the row is enabled and
 * whether it opens the exam preparation page through an AppFactory route. The sharedPreferences
 * field is reassigned on every bind, and the click listener reads it at click time, so the
 * listener uses the file opened by the most recent bind.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.NumberUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class ETrainIntroExamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values 0, 1 and 2 are compared with getExamStatus(); the rest are compared with
     * getLastUserExamStatus(). DISABLE shares the value 0 with WAITING, but because each is
     * checked against a different getter they never conflict.
     */
    private static int EXAM_STATUS_WAITING = 0;
    private static int EXAM_STATUS_UNDER_WAY = 1;
    private static int EXAM_STATUS_FINISHED = 2;
    private static int EXAM_STATUS_DISABLE = 0; // 未加入
    private static int EXAM_STATUS_READY = 4; // 就绪
    private static int EXAM_STATUS_JOINING = 8; // 考试中
    private static int EXAM_STATUS_SUBMIT = 16; // 已交卷
    private static int EXAM_STATUS_MARKED = 32; // 已判分
    /**
     * Used only by the pass-line check in onBindViewHolder, together with MARKED.
     */
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 96; // 已完成（考试）
    private static int EXAM_STATUS_TIME_OUT = 101;   // 考试超时
    /**
     * Matched in the under-way branch with its own "prepare" label.
     */
    private static int EXAM_STATUS_PREPARE = 112;

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<TrainIntroExam> dataList;
    /**
     * May stay null; the click handler checks for null before calling it.
     */
    private TrainCourseAdapter.OnGoEnrollListener onGoEnrollListener;

    /**
     * Reopened for the bound item's user and train on every bind and read again inside click
     * listeners.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Stores the given list itself and does not notify the RecyclerView, so callers must trigger a
     * refresh for the rows to change.
     */
    public void setDataList(List<TrainIntroExam> dataList) {
        this.dataList = dataList;
    }

    public List<TrainIntroExam> getDataList() {
        // Returns a shallow copy, so callers can't change the adapter's list through it; returns
        // null when no list has been set.
        return dataList == null ? null : new ArrayList<>(dataList);
    }

    /**
     * Builds the inflater once from the given context; that context is also used for resources,
     * preferences and page navigation.
     */
    public ETrainIntroExamListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnGoEnrollListener(TrainCourseAdapter.OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses this layout and holder, and
        // onBindViewHolder relies on that when it casts the holder.
        View v = mLayoutInflater.inflate(R.layout.ele_etc_list_item_exam_info_new, null);
        RecyclerView.ViewHolder mViewHolder = new TrainIntroExamItemViewHolder(v);
        return mViewHolder;
    }

    private double hasFinishRequired;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainIntroExamItemViewHolder viewHolder = (TrainIntroExamItemViewHolder) holder;
        // Safe only while dataList is non-null, which holds because getItemCount reports 0 rows
        // for a null list.
        final TrainIntroExam trainIntroExam = dataList.get(position);
        // The file name joins the prefix, the current user id and the item's train id, so each
        // user and train pair keeps its own cached hours, study status and enroll flag.
        sharedPreferences = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainIntroExam.getTrainId(), Context.MODE_APPEND);
        viewHolder.mTvTitle.setText(trainIntroExam.getTitle());


        // Casting to MarginLayoutParams requires the pass view's parent to supply margin params.
        // The left margin is changed below and applied back at the setLayoutParams call.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.tvIsPassed.getLayoutParams();

        // Starts empty, so an exam status, or a last user status, that matches no branch leaves
        // the status view with empty text.
        String str = "";
        String timeStr;

        // A waiting exam shows its begin time; the finished and under-way branches show the end
        // time instead.
        if (trainIntroExam.getExamStatus() == EXAM_STATUS_WAITING) {
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            str = mContext.getString(R.string.ele_etc_exam_best_status_waiting);
            timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getBeginTime()), "yyyy-MM-dd HH:mm");
            viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_begin_time_prefix), timeStr));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_FINISHED) {
            str = mContext.getString(R.string.ele_etc_exam_best_status_unjoinAndFinished);
            // Sets visibility before the end-time text is written, so a row with an empty end time
            // still gets text but stays hidden.
            isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
            viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_UNDER_WAY) {
            // The under-way case depends on the user's last attempt, with each known state getting
            // its own label and color; color 14 marks states where the user can act.
            if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_JOINING) {
                str = mContext.getString(R.string.ele_etc_exam_best_status_marked_has_chance);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_SUBMIT) {
                str = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED) {
                // Remaining attempts are the chance count minus the attempts used, e.g. chance 3
                // and times 2 leave 1 > 0, which gives the joining label; 3 and 3 leave 0 and give
                // the no-chance label.
                if (trainIntroExam.getExamChance() - trainIntroExam.getExamTimes() > 0) {
                    str = mContext.getString(R.string.ele_etc_exam_best_status_joining);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                } else {
                    str = mContext.getString(R.string.ele_etc_exam_best_status_marked_no_chance);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                }
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_PREPARE) {
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                str = mContext.getString(R.string.ele_etc_exam_best_status_prepare);
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_DISABLE) {
                str = mContext.getString(R.string.ele_etc_exam_best_status_disable);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_TIME_OUT) {
                str = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_READY) {
                str = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            } else if (trainIntroExam.getLastUserExamStatus() == -1) {
                str = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                timeStr = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), timeStr));
            }
        }

        // A zero duration hides the duration text and drops the pass view's left margin, so the
        // pass line starts at the left edge.
        if (trainIntroExam.getDuration() == 0) {
            viewHolder.mTvDuration.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
        } else {
            viewHolder.mTvDuration.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = DimensUtils.dip2px(mContext, 26);
            // The duration is divided by 60 using integer division, e.g. 5400 becomes 90 and 100
            // becomes 1.
            viewHolder.mTvDuration.setText(String.format(mContext.getString(R.string.ele_etc_exam_duration), trainIntroExam.getDuration() / 60));
        }

        viewHolder.tvIsPassed.setLayoutParams(layoutParams);

        // Hidden by default so a recycled row never keeps a previous item's pass line; the two
        // checks below may show it again.
        viewHolder.tvIsPassed.setVisibility(View.GONE);

        // A marked or marked-and-finished last attempt shows the best score. Any pass status other
        // than "false" (ignoring case), including null, takes the passed branch.
        if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED ||
                trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED_AND_FINISHED) {
            viewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            if ("false".equalsIgnoreCase(trainIntroExam.getBestPassStatus())) {
                viewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                viewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }

        }

        // Also shows the pass line whenever a best pass status is present, whatever the last user
        // status is.
        if (!TextUtils.isEmpty(trainIntroExam.getBestPassStatus())) {
            viewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            if ("false".equalsIgnoreCase(trainIntroExam.getBestPassStatus())) {
                viewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                viewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }

        // The middle row is hidden only when there is no duration and no pass text; the test reads
        // the pass view's text, not its visibility.
        if (viewHolder.mTvDuration.getVisibility() == View.GONE && viewHolder.tvIsPassed.getText().toString().isEmpty()) {
            viewHolder.rlMidden.setVisibility(View.GONE);
        } else {
            viewHolder.rlMidden.setVisibility(View.VISIBLE);
        }
        boolean isHasFinishRequired, isHasFinishOption;
        // getFloat returns 0 when the key is missing, so no cached progress counts as zero
        // finished hours.
        double finishRequierHour = sharedPreferences.getFloat("finish_require_hour", 0);
        double finishOptionHour = sharedPreferences.getFloat("finish_option_hour", 0);
        // Without an access rule both hour rows are hidden and both counts are treated as
        // finished, so the hour-lack override below can't apply.
        if (trainIntroExam.getExamAccessRule() == null) {
            viewHolder.mLLOptionRoot.setVisibility(View.GONE);
            viewHolder.mLLRequiredRoot.setVisibility(View.GONE);
            isHasFinishOption = true;
            isHasFinishRequired = true;
        } else {
            // A required hour of exactly 0.0 means there is no requirement, so the row is hidden
            // and counted as met.
            if (trainIntroExam.getExamAccessRule().getRequireHour() == 0.0) {
                viewHolder.mLLRequiredRoot.setVisibility(View.GONE);
                isHasFinishRequired = true;
            } else {
                viewHolder.mLLRequiredRoot.setVisibility(View.VISIBLE);
                // The -0.01 tolerance absorbs float rounding: 9.995 finished against 10 required
                // gives -0.005, which is met, while 9.98 gives -0.02, which is not. Image level 1
                // marks met and 0 marks unmet.
                if ((finishRequierHour - trainIntroExam.getExamAccessRule().getRequireHour()) > -0.01) {
                    viewHolder.ivHasFinishRequired.setImageLevel(1);
                    isHasFinishRequired = true;
                    viewHolder.tvHasFinishRequired.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    viewHolder.ivHasFinishRequired.setImageLevel(0);
                    isHasFinishRequired = false;
                    // Fills the finish-status format with the finished and required hours, each
                    // passed through TextUtil.formatDecimal.
                    viewHolder.tvHasFinishRequired.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status),
                            TextUtil.formatDecimal(finishRequierHour), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getRequireHour())));
                }
            }
            // Follows the same rule as the required hours, using the optional-hour values and
            // views.
            if (trainIntroExam.getExamAccessRule().getOptionHour() == 0.0) {
                isHasFinishOption = true;
                viewHolder.mLLOptionRoot.setVisibility(View.GONE);
            } else {
                viewHolder.mLLOptionRoot.setVisibility(View.VISIBLE);
                if ((finishOptionHour - trainIntroExam.getExamAccessRule().getOptionHour()) > -0.01) {
                    viewHolder.ivHasFinishOption.setImageLevel(1);
                    isHasFinishOption = true;
                    viewHolder.tvHasFinishOption.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    viewHolder.ivHasFinishOption.setImageLevel(0);
                    isHasFinishOption = false;
                    viewHolder.tvHasFinishOption.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status),
                            TextUtil.formatDecimal(finishOptionHour), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getOptionHour())));
                }
            }
        }

        boolean isCanGoExam;
        // Missing hours in either category override the status label chosen above with the
        // hour-lack text and color 4.
        if (isHasFinishRequired && isHasFinishOption) {
            isCanGoExam = true;
        } else {
            isCanGoExam = false;
            str = mContext.getString(R.string.ele_etc_train_hour_lack);
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
        }

        // Defaults to 0 when nothing is cached, and 0 falls outside the accepted values, so the
        // row stays disabled.
        final int userTrainStatus = sharedPreferences.getInt("user_train_study_status", 0);

        // Only a logged-in user whose cached study status is 1001, 1002 or 1003 sees the status
        // label and may get a clickable row.
        if (UcManager.isUserLogin() &&
                (userTrainStatus == 1001
                        || userTrainStatus == 1002
                        || userTrainStatus == 1003)) {

            if (isCanGoExam) {
                viewHolder.mLLRoot.setEnabled(true);
                viewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The enroll callback runs only when the cached "is_train_enroll" flag is
                        // false, and the exam page opens either way. Both values are read when the
                        // click happens, not when the row is bound.
                        if (onGoEnrollListener != null && !sharedPreferences.getBoolean("is_train_enroll", false)) {
                            onGoEnrollListener.goEnroll();
                        }
                        goExamPreparePage(trainIntroExam.getExamId());
                    }
                });
            } else {
                viewHolder.mLLRoot.setEnabled(false);
            }
            // The status label is shown for eligible users even when the row is disabled for
            // missing hours.
            viewHolder.tvExamStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLLRoot.setEnabled(false);
            // For ineligible users both the row and the status label are turned off.
            viewHolder.tvExamStatus.setVisibility(View.GONE);
        }
        // Written last so the label reflects any override from the hour check.
        viewHolder.tvExamStatus.setText(str);
    }

    private String decimalFormatScore(float score) {
        // Passes the score to NumberUtil with a second argument of 2; the result fills the passed
        // and not-passed format strings.
        return NumberUtil.decimalFormatScore(score, 2);
    }

    private void goExamPreparePage(String examId) {
        StringBuilder stringBuilder;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder = new StringBuilder("cmp://com.nd.hy.elearning/eexam/").append("exam_preparation");
            stringBuilder.append("?exam_id=").append(examId);
        } else {
            stringBuilder = new StringBuilder("cmp://com.nd.hy.e-exam/").append("exam_preparation");
            stringBuilder.append("?exam_id=").append(examId);
        }
        // The exam id is appended as is, and AppFactory resolves the finished string as a page
        // route.
        AppFactory.instance().goPage(mContext, stringBuilder.toString());
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows for a null list, so onBindViewHolder is never called before a list is
        // set.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up every child view once when the row is created, so binding never has to search the
     * view tree. Each cast assumes the layout declares that id with the matching view type.
     */
    class TrainIntroExamItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvDuration;
        private TextView mtvTime;
        private TextView tvExamStatus;
        private TextView tvIsPassed;
        private LinearLayout mLLRoot;
        private LinearLayout mLLRequiredRoot;
        private LinearLayout mLLOptionRoot;
        private RelativeLayout rlMidden;
        private TextView tvHasFinishRequired;
        private TextView tvHasFinishOption;
        private ImageView ivHasFinishRequired;
        private ImageView ivHasFinishOption;

        public TrainIntroExamItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_exam_duration);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvIsPassed = (TextView) itemView.findViewById(R.id.tv_exam_is_passed);
            mLLRoot = (LinearLayout) itemView.findViewById(R.id.exam_list_item);
            mLLRequiredRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_required_course);
            mLLOptionRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_option_course);
            rlMidden = (RelativeLayout) itemView.findViewById(R.id.rl_duration_is_passed);
            tvHasFinishRequired = (TextView) itemView.findViewById(R.id.tv_exam_required_has_finish);
            tvHasFinishOption = (TextView) itemView.findViewById(R.id.tv_exam_option_has_finish);
            ivHasFinishRequired = (ImageView) itemView.findViewById(R.id.iv_exam_required_course);
            ivHasFinishOption = (ImageView) itemView.findViewById(R.id.iv_exam_option_couse);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Hides the time view when the end time is null or empty and shows it otherwise; it only
     * changes visibility and leaves the text to the caller.
     */
    private void isHiddenTimeTv(TrainIntroExam trainIntroExam, TextView tvTime) {
        if (TextUtils.isEmpty(trainIntroExam.getEndTime())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }
    }
}
