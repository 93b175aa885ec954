/*
 * Binds a paged list of training exams into recycler rows, all built from one inflated layout.
 * Items arrive through setItems or addItems into dataList, and the row count, getItem and
 * populateViewHolder all read that same list. For each row, populateViewHolder opens a
 * SharedPreferences file keyed by user and train, and reads the cached finished hours, the
 * training study status and the enroll flag. Those cached values, together with the exam's own
 * status fields, decide the title, time, duration, best score, hour progress and status text, and
 * whether the row can be tapped. A tap either asks the user to log in, or calls OnGoEnrollListener
 * when the enroll flag is unset and then opens the exam preparation page through AppFactory.
 */
package com.nd.hy.android.e.train.certification.library.intermediary;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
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
import com.nd.hy.android.e.train.certification.library.adapter.LoadMoreIntermediary;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.NumberUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * WAITING, UNDER_WAY and FINISHED are compared with getExamStatus, and the rest with
 * getLastUserExamStatus. EXAM_STATUS_DISABLE and EXAM_STATUS_WAITING share the value 0, so their
 * checks differ only by which field they read.
 */
public class TrainExamListIntermediary extends
        LoadMoreIntermediary<TrainExamListIntermediary.TrainIntroExamItemViewHolder, TrainIntroExam> {
    /**
     * 等待考试
     */
    private static int EXAM_STATUS_WAITING = 0;
    /**
     * 考试中
     */
    private static int EXAM_STATUS_UNDER_WAY = 1;
    /**
     * 考试结束
     */
    private static int EXAM_STATUS_FINISHED = 2;
    /**
     * 不可考试{提前交卷、时间到}
     */
    private static int EXAM_STATUS_DISABLE = 0;
    /**
     * 准备中
     */
    private static int EXAM_STATUS_READY = 4;
    /**
     * 考试中
     */
    private static int EXAM_STATUS_JOINING = 8;
    /**
     * 已经交卷
     */
    private static int EXAM_STATUS_SUBMIT = 16;
    /**
     * 已经评卷
     */
    private static int EXAM_STATUS_MARKED = 32;

    /**
     * 已经评卷和考试已经结束
     */
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 96;
    /**
     * 交卷时超时提交
     */
    private static int EXAM_STATUS_TIME_OUT = 101;
    /**
     * 考试未开始
     */
    private static int EXAM_STATUS_PREPARE = 112;
    /**
     * Held as a FragmentActivity because the login dialog needs its support fragment manager. It
     * also serves as the Context for resources, preferences and navigation.
     */
    private FragmentActivity mContext;
    /**
     * Null until setOnGoEnrollListener is called, so the row click checks it before use.
     */
    private OnGoEnrollListener onGoEnrollListener;

    /**
     * Invoked from a row tap just before the preparation page opens, and only when the cached
     * is_train_enroll flag for that train is false.
     */
    public interface OnGoEnrollListener{
        void goEnroll();
    }

    /**
     * Built once in the constructor and reused for every row that getViewHolder inflates.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Reassigned on every bind to the file of the row being bound, so it reflects only the most
     * recently bound row. Code that runs later, such as a click, must use a per-row copy instead.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Null until the first setItems or addItems, and every reader except populateViewHolder treats
     * null as empty.
     */
    private List<TrainIntroExam> dataList;

    public void setOnGoEnrollListener(OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    public TrainExamListIntermediary(FragmentActivity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void addItems(List<TrainIntroExam> items) {
        // A null batch is ignored, so the list and count stay unchanged.
        if (items != null) {
            // Created lazily so that addItems works even before any setItems call.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(items);
        }
    }

    @Override
    public void setItems(List<TrainIntroExam> items) {
        // Keeps the caller's list itself, not a copy, so later addItems calls append into that
        // caller-owned list. Passing null empties the adapter until the next addItems creates a
        // fresh list.
        this.dataList = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; a position outside the list still throws from
        // List.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public TrainIntroExamItemViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // to the row.
        View v = mLayoutInflater.inflate(R.layout.ele_etc_list_item_exam_info_new, null);
        return new TrainIntroExamItemViewHolder(v);
    }

    @Override
    public void populateViewHolder(TrainIntroExamItemViewHolder viewHolder, int pos) {
        // Assumes dataList is set and pos is in range; unlike getItem, there is no null check
        // here.
        final TrainIntroExam trainIntroExam = dataList.get(pos);
        // One preferences file per user and train, so cached hours and statuses from one train or
        // account never appear on another's rows.
        sharedPreferences = mContext.getSharedPreferences(
                "SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainIntroExam.getTrainId(),
                Context.MODE_APPEND);
        // Captured in a final local so the click listener below reads this row's file, not
        // whichever file the shared field points to after later binds.
        final SharedPreferences rowPreferences = sharedPreferences;
        viewHolder.mTvTitle.setText(trainIntroExam.getTitle());
        // The cast requires tvIsPassed's parent to supply margin params; its left margin is set
        // below depending on whether the duration label shows.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.tvIsPassed
                .getLayoutParams();
        //判断是有状态文字
        boolean isHourLack = false;
        // Stays empty when no branch matches, for example an under-way exam whose last user status
        // is none of the checked values. The status text is then blank unless hours are lacking.
        String examStatus = "";
        String examTime;
        // Waiting exams show their begin time; finished and under-way exams show their end time.
        // Under-way exams are further split by the user's last attempt status.
        if (trainIntroExam.getExamStatus() == EXAM_STATUS_WAITING) {
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            examStatus = mContext.getString(R.string.ele_etc_exam_best_status_waiting);
            examTime = TimeUtil
                    .dateToString(DateUtil.format(trainIntroExam.getBeginTime()), "yyyy-MM-dd HH:mm");
            viewHolder.mtvTime.setText(String
                    .format(mContext.getString(R.string.ele_etc_exam_begin_time_prefix),
                            examTime));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_FINISHED) {
            examStatus = mContext.getString(R.string.ele_etc_exam_best_status_unjoinAndFinished);
            // Hides the time when there is no end time, though the text below is still formatted
            // from it.
            isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            examTime = TimeUtil
                    .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
            viewHolder.mtvTime.setText(
                    String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                            examTime));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_UNDER_WAY) {
            //考试中
            if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_JOINING) {
                //最后一次考试快要超时 视为未参考
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_marked_has_chance);
                // The exam is under way and the last attempt is in the joining state, which shows
                // the has-chance text.
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_SUBMIT) {
                //最后一次考试已经交卷并且在等待阅卷
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED) {
                //最后一次考试已经阅卷
                //判断最后一次考试是否有机会
                if (trainIntroExam.getExamChance() - trainIntroExam.getExamTimes() > 0) {
                    // Remaining chances are getExamChance minus getExamTimes. For example, 3
                    // allowed and 2 taken leaves 1, so the joining text shows; 2 allowed and 2
                    // taken gives 0 and falls to the no-chance text.
                    examStatus = mContext.getString(R.string.ele_etc_exam_best_status_joining);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                } else {
                    examStatus = mContext.getString(R.string.ele_etc_exam_best_status_marked_no_chance);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                }
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_PREPARE) {
                //考试未开始
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_prepare);
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_DISABLE) {
                //不可考试{提前交卷、时间到}
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_disable);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_TIME_OUT) {
                //考试时间到
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                // A timed-out submission reuses the submitted text and colour.
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_READY) {
                //最后一次考试正在准备
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == -1) {
                //最后一次状态是-1代表快到考试时间尚未生成答卷
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                // A last status of -1 is treated like READY, with the same text, colour and end
                // time.
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil
                        .dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix),
                                examTime));
            }
        }
        //判断考试时间时长
        if (trainIntroExam.getDuration() == 0) {
            // With no duration, the label is hidden and the pass label moves flush left into its
            // place.
            viewHolder.mTvDuration.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
        } else {
            viewHolder.mTvDuration.setVisibility(View.VISIBLE);
            // The 26 dp left margin leaves room for the duration label beside the pass label.
            layoutParams.leftMargin = DimensUtils.dip2px(mContext, 26);
            // The duration is divided by 60 using integer division: 5400 shows 90, and any value
            // under 60 shows 0.
            viewHolder.mTvDuration.setText(String.format(mContext.getString(R.string.ele_etc_exam_duration),
                            trainIntroExam.getDuration() / 60));
        }
        viewHolder.tvIsPassed.setLayoutParams(layoutParams);
        // Reset to hidden on every bind so a recycled row does not keep the previous row's pass
        // label; the two checks below can show it again.
        viewHolder.tvIsPassed.setVisibility(View.GONE);
        //判断是否有及格信息
        if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED ||
                        trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED_AND_FINISHED) {
            viewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            // Only the literal "false", in any letter case, counts as failed. Null, "true" or any
            // other value shows the passed text with the best score to two decimals.
            if ("false".equalsIgnoreCase(trainIntroExam.getBestPassStatus())) {
                viewHolder.tvIsPassed.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed),
                                decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                viewHolder.tvIsPassed.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_has_passed),
                                decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed
                                .setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }

        // Any non-empty best pass status also shows the label, whatever the last user status. For
        // marked rows this repeats the text set by the block above.
        if (!TextUtils.isEmpty(trainIntroExam.getBestPassStatus())) {
            viewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            if ("false".equalsIgnoreCase(trainIntroExam.getBestPassStatus())) {
                viewHolder.tvIsPassed.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed),
                                decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                viewHolder.tvIsPassed.setText(
                        String.format(mContext.getString(R.string.ele_etc_exam_has_passed),
                                decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvIsPassed
                                .setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }
        // Decided from the pass label's text rather than its visibility: the middle row hides only
        // when the duration is hidden and the label has no text.
        if (viewHolder.mTvDuration.getVisibility() == View.GONE && (viewHolder.tvIsPassed.getText().toString().isEmpty())) {
            viewHolder.rlMidden.setVisibility(View.GONE);
        } else {
            viewHolder.rlMidden.setVisibility(View.VISIBLE);
        }
        //设置学时完成状态
        boolean isHasFinishRequired;
        boolean isHasFinishOption;
        // The cached hours default to 0 when absent, so a train with nothing cached counts as
        // having no hours finished.
        double finishRequierHour = sharedPreferences.getFloat("finish_require_hour", 0.0f);
        double finishOptionHour = sharedPreferences.getFloat("finish_option_hour", 0.0f);
        // With no access rule, both hour rows are hidden and the hour requirements count as met,
        // so they cannot block the exam.
        if (trainIntroExam.getExamAccessRule() == null) {
            viewHolder.mLLOptionRoot.setVisibility(View.GONE);
            viewHolder.mLLRequiredRoot.setVisibility(View.GONE);
            isHasFinishRequired = true;
            isHasFinishOption = true;
        } else {
            //判断必修学时完成状态
            if (trainIntroExam.getExamAccessRule().getRequireHour() == 0.0) {
                // A requirement of zero hours hides its row and is treated as met.
                viewHolder.mLLRequiredRoot.setVisibility(View.GONE);
                isHasFinishRequired = true;
            } else {
                viewHolder.mLLRequiredRoot.setVisibility(View.VISIBLE);
                //相等不一定能取到，这里取一个差值0.01
                if (finishRequierHour - trainIntroExam.getExamAccessRule().getRequireHour() > -0.01) {
                    isHasFinishRequired = true;
                    // Image level 1 selects the finished drawable and level 0 the unfinished one,
                    // for the level-list the ImageView uses.
                    viewHolder.ivHasFinishRequired.setImageLevel(1);
                    viewHolder.tvHasFinishRequired
                                    .setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    isHasFinishRequired = false;
                    viewHolder.ivHasFinishRequired.setImageLevel(0);
                    viewHolder.tvHasFinishRequired
                                    .setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status),
                                                            TextUtil.formatDecimal(finishRequierHour),
                                                            TextUtil.formatDecimal(
                                                                            trainIntroExam.getExamAccessRule()
                                                                                            .getRequireHour())));
                }
            }
            //判断选修学时完成状态
            if (trainIntroExam.getExamAccessRule().getOptionHour() == 0.0) {
                // A zero elective requirement hides its row and is treated as met, mirroring the
                // required-hours check.
                isHasFinishOption = true;
                viewHolder.mLLOptionRoot.setVisibility(View.GONE);
            } else {
                viewHolder.mLLOptionRoot.setVisibility(View.VISIBLE);
                //相等不一定能取到，这里取一个差值0.01
                if (finishOptionHour - trainIntroExam.getExamAccessRule().getOptionHour() > -0.01) {
                    isHasFinishOption = true;
                    viewHolder.ivHasFinishOption.setImageLevel(1);
                    viewHolder.tvHasFinishOption
                                    .setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    isHasFinishOption = false;
                    viewHolder.ivHasFinishOption.setImageLevel(0);
                    viewHolder.tvHasFinishOption
                                    .setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status),
                                                            TextUtil.formatDecimal(finishOptionHour),
                                                            TextUtil.formatDecimal(
                                                                            trainIntroExam.getExamAccessRule()
                                                                                            .getOptionHour())));
                }
            }
        }
        // A shortfall in either kind of hours overrides whatever status text the exam branches
        // chose, and later also makes the row untappable.
        if (!isHasFinishRequired || !isHasFinishOption) {
            isHourLack = true;
            //如果学时不够，提示学时不够
            examStatus = mContext.getString(R.string.ele_etc_train_hour_lack);
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
        }
        // The default of 0 is not among the allowed study statuses, so a train with no cached
        // status keeps its rows disabled for logged-in users.
        int userTrainStatus = sharedPreferences.getInt("user_train_study_status", 0);
        if (!UcManager.isUserLogin()) {
            // Logged-out users can always tap, but the tap only opens the login dialog, and the
            // status text stays hidden.
            viewHolder.mLLRoot.setEnabled(true);
            viewHolder.tvExamStatus.setVisibility(View.GONE);
            viewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainLoginUtil.showLoginDialog(mContext, mContext.getSupportFragmentManager());
                }
            });
        } else {
            // only these cached training statuses allow entering the exam
            if (userTrainStatus == 1001 ||
                    userTrainStatus == 1002 ||
                    userTrainStatus == 1003) {
                // Even with an allowed study status, lacking hours leaves the row disabled, with
                // its status text visible.
                if (!isHourLack) {
                    viewHolder.mLLRoot.setEnabled(true);
                    viewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onGoEnrollListener != null) {
                                // Read from this row's own file at tap time, so an enroll flag
                                // cached after binding is still seen.
                                if (!rowPreferences.getBoolean("is_train_enroll", false)) {
                                    onGoEnrollListener.goEnroll();
                                }
                            }
                            // The page opens in every case; goEnroll is called first and returns
                            // before navigation starts.
                            goExamPreparePage(trainIntroExam.getExamId());
                        }
                    });
                } else {
                    // A disabled row ignores taps, including any click listener left over from an
                    // earlier bind of this recycled view.
                    viewHolder.mLLRoot.setEnabled(false);
                }
                viewHolder.tvExamStatus.setVisibility(View.VISIBLE);
            } else {
                // Logged-in users without an allowed study status get a disabled row with no
                // status text.
                viewHolder.mLLRoot.setEnabled(false);
                viewHolder.tvExamStatus.setVisibility(View.GONE);
            }
        }
        // Set last so that the hour-lack text chosen after the status branches is the one shown.
        viewHolder.tvExamStatus.setText(examStatus);
    }

    /**
     * Looks up every row view once per inflated layout, so later binds only set values on these
     * cached references.
     */
    class TrainIntroExamItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvDuration;
        private TextView mtvTime;
        private TextView tvExamStatus;
        private TextView tvIsPassed;
        //返回总入口
        private LinearLayout mLLRoot;
        //学时数据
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
            // The row root receives the enabled state and click listener chosen in
            // populateViewHolder.
            mLLRoot = (LinearLayout) itemView.findViewById(R.id.exam_list_item);

            mLLRequiredRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_required_course);
            mLLOptionRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_option_course);

            // The middle row holds the duration and pass labels, and is hidden when both are
            // empty.
            rlMidden = (RelativeLayout) itemView.findViewById(R.id.rl_duration_is_passed);
            tvHasFinishRequired = (TextView) itemView.findViewById(R.id.tv_exam_required_has_finish);
            tvHasFinishOption = (TextView) itemView.findViewById(R.id.tv_exam_option_has_finish);
            ivHasFinishRequired = (ImageView) itemView.findViewById(R.id.iv_exam_required_course);
            ivHasFinishOption = (ImageView) itemView.findViewById(R.id.iv_exam_option_couse);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as no end time, which hides the view;
     * any other value shows it.
     */
    private void isHiddenTimeTv(TrainIntroExam trainIntroExam, TextView tvTime) {
        if (TextUtils.isEmpty(trainIntroExam.getEndTime())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounds the best score to two decimal places through NumberUtil before it goes into the pass
     * or fail text.
     */
    private String decimalFormatScore(float score) {
        int digit = 2;
        return NumberUtil.decimalFormatScore(score, digit);
    }

    private void goExamPreparePage(String examId) {
//        全局eexam或者混合eexam,如果是全局的，应该是eexam，否则是e-exam
        StringBuilder strBuidler;
        // Picks between two page addresses depending on TrainLaunchUtil.isMutualFrameInit. Both
        // end in exam_preparation with the exam id appended unchanged as the exam_id query value.
        if (TrainLaunchUtil.isMutualFrameInit()) {
            strBuidler = new StringBuilder("cmp://com.nd.hy.elearning/eexam/")
                    .append("exam_preparation")
                            .append("?exam_id=")
                            .append(examId);
        } else {
            strBuidler = new StringBuilder("cmp://com.nd.hy.e-exam/")
                    .append("exam_preparation")
                            .append("?exam_id=")
                            .append(examId);
        }
        // AppFactory resolves the cmp address and opens the matching page from the activity.
        AppFactory.instance().goPage(mContext, strBuidler.toString());
    }
}
