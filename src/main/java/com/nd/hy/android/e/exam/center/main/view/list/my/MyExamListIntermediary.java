/*
 * Binds a list of user exam records to RecyclerView rows on behalf of a header/footer adapter,
 * which drives it through getItemCount, getViewHolder and populateViewHolder. For each row,
 * populateViewHolder picks a status label, a status colour and a begin or end time. It decides
 * these from the exam's status, and from its last status when the status is the under-way value.
 * Separately, it shows the best score with pass or fail text when the best status is one of two
 * marked codes. It then sizes the duration and pass texts, hiding the middle row when neither has
 * content. Tapping a row opens the preparation screen for that exam's id.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyExamListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    private Context                   mContext;
    private LayoutInflater            mLayoutInflater;
    /**
     * Starts as an empty list so getItemCount returns 0 until setDataList supplies data.
     */
    private List<MyExamList.UserExam> dataList;

    /**
     * Status codes are matched by exact equality against getStatus, getLastStatus and
     * getBestStatus; a value not handled below leaves the status label empty.
     */
    private static int EXAM_STATUS_DISABLE           = 0;  //禁用状态
    private static int EXAM_STATUS_READY             = 4;  //正常启用状态
    private static int EXAM_STATUS_JOINING           = 8;  //考试中
    private static int EXAM_STATUS_SUBMIT            = 16; //交卷
    private static int EXAM_STATUS_MARKED            = 32; //已批阅
    private static int EXAM_STATUS_WAITING           = 50; //等待考试
    private static int EXAM_STATUS_UNDER_WAY         = 60; //正在进行
    private static int EXAM_STATUS_FINISHED          = 70; //已经结束
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 96;
    private static int EXAM_STATUS_TIME_OUT          = 101;
    private static int EXAM_STATUS_PREPARE            = 112;


    public MyExamListIntermediary(Context context) {
        mContext = context;

        mLayoutInflater = LayoutInflater.from(mContext);

        dataList = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates a fresh row from the item layout and wraps it in a ViewHolder that
        // looks up its child views once.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.hyeec_list_item_my_paper_list, null));
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        // Declared final so the click listener created at the end of this method can capture the
        // record bound to this row.
        final MyExamList.UserExam userExam = dataList.get(position);
        holder.tvExamName.setText(userExam.getTitle());
        String examStatus = "";
        // Keeps at most one fraction digit and drops a trailing zero, so a best score of 90.0
        // prints as "90" and 87.56 as "87.6".
        NumberFormat nf = new DecimalFormat("##.#");
        String examTime;
        // A waiting exam shows its begin time, formatted as "yyyy-MM-dd HH:mm" and inserted into
        // the begin-time prefix string; this branch does not call isHiddenTimeTv.
        if (userExam.getStatus() == EXAM_STATUS_WAITING) {
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
            examStatus = mContext.getString(R.string.hyeec_status_waiting);
            examTime = TimeUtils.dateToString(DateUtil.format(userExam.getBeginTime()),
                    "yyyy-MM-dd HH:mm");
            holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix), examTime));

        } else if (userExam.getStatus() == EXAM_STATUS_FINISHED) {
            // A finished exam shows its end time, and the time view is shown or hidden according
            // to whether an end time exists.
            examStatus = mContext.getString(R.string.hyeec_status_type_finish);
            isHiddenTimeTv(userExam, holder.tvExamTime);
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
            examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                    "yyyy-MM-dd HH:mm");
            holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

        } else if (userExam.getStatus() == EXAM_STATUS_UNDER_WAY) {
            // For an exam under way, the label depends on the last status. Only the READY and -1
            // branches show the begin time and skip isHiddenTimeTv; every other branch shows the
            // end time. SUBMIT and TIME_OUT share the same wait-mark label. A last status matching
            // no branch leaves the label empty.
            if (userExam.getLastStatus().intValue() == EXAM_STATUS_JOINING) {
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_marked_has_chance);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                isHiddenTimeTv(userExam, holder.tvExamTime);
                examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue()  == EXAM_STATUS_SUBMIT) {
                examStatus = mContext.getString(R.string.hyeec_wait_mark);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
                isHiddenTimeTv(userExam, holder.tvExamTime);
                examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue() == EXAM_STATUS_MARKED) {
                // Remaining attempts are chance minus times taken. For example, chance 3 and times
                // 2 leave 1, which selects the joining label in colour14; chance 2 and times 2
                // leave 0, which selects the no-chance label in colour4.
                if (userExam.getExamChance() - userExam.getExamTimes() > 0) {
                    examStatus = mContext.getString(R.string.hyeec_exam_best_status_joining);
                    holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                } else {
                    examStatus = mContext.getString(R.string.hyeec_exam_best_status_marked_no_chance);
                    holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
                }
                isHiddenTimeTv(userExam, holder.tvExamTime);
                examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue() == EXAM_STATUS_PREPARE) {
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_prepare);
                isHiddenTimeTv(userExam, holder.tvExamTime);
                examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue() == EXAM_STATUS_DISABLE) {
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_disable);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
                isHiddenTimeTv(userExam, holder.tvExamTime);
                examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue() == EXAM_STATUS_TIME_OUT) {
                examStatus = mContext.getString(R.string.hyeec_wait_mark);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
                isHiddenTimeTv(userExam, holder.tvExamTime);
                examTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue() == EXAM_STATUS_READY) {
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_ready);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                examTime =TimeUtils.dateToString(DateUtil.format(userExam.getBeginTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix), examTime));

            } else if (userExam.getLastStatus().intValue() == -1) {  // last_status 为 -1 时按正常启用状态显示
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_ready);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                examTime =TimeUtils.dateToString(DateUtil.format(userExam.getBeginTime()),
                        "yyyy-MM-dd HH:mm");
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix), examTime));

            }
        }

        // best status 为已批阅时显示最高分及是否通过
        if (userExam.getBestStatus() == EXAM_STATUS_MARKED) {
            // A best pass status of 0 means not passed and uses colour16; any other value is
            // treated as passed and uses colour20. Both insert the formatted best score.
            if (userExam.getBestPassStatus() == 0) {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.hyeec_exam_has_not_passed), nf.format(userExam.getBestScores())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.hyeec_color16));
            } else {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.hyeec_exam_has_passed), nf.format(userExam.getBestScores())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.hyeec_color20));
            }
        } else if (userExam.getBestStatus() == EXAM_STATUS_MARKED_AND_FINISHED) {
            if (userExam.getBestPassStatus() == 0) {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.hyeec_exam_has_not_passed), nf.format(userExam.getBestScores())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.hyeec_color16));
            } else {
                holder.tvIsPassed.setText(String.format(mContext.getString(R.string.hyeec_exam_has_passed), nf.format(userExam.getBestScores())));
                holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.hyeec_color20));
            }
        } else {
            // The empty text matters later: it is one of the two conditions for hiding the middle
            // row.
            holder.tvIsPassed.setText("");
        }

        // The duration is divided by 60 before being inserted, so a duration of 5400 is shown as
        // 90.
        holder.tvDuration.setText(String.format(mContext.getString(R.string.hyeec_exam_duration), String.valueOf(userExam.getDuration() / 60)));
        // The pass text's left margin is 0 when the duration is hidden, so it starts at the row
        // edge. Otherwise it is 26dp, converted to pixels, to separate it from the duration text.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.tvIsPassed.getLayoutParams();
        if (userExam.getDuration() == 0) {
            holder.tvDuration.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
        } else {
            holder.tvDuration.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = DimensUtils.dip2px(mContext, 26.0F);
        }
        // The middle row is hidden only when both the duration is gone and the pass text is empty.
        // This relies on tvIsPassed having been given text in every branch above.
        if (holder.tvDuration.getVisibility() == View.GONE && holder.tvIsPassed.getText().toString().isEmpty()) {
            holder.rlMidden.setVisibility(View.GONE);
        } else {
            holder.rlMidden.setVisibility(View.VISIBLE);
        }
        // The edited params are set back on the view so the changed margin is applied.
        holder.tvIsPassed.setLayoutParams(layoutParams);

        // The status text is set after all the branches, so it is an empty string when no status
        // branch matched.
        holder.tvExamStatus.setText(examStatus);
        // A new listener is attached on every bind, replacing the previous one, so a recycled row
        // opens the exam of the record it now shows.
        holder.rvMYPaperListItemRoot.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                examPrepare(userExam.getExamId());
            }
        });
    }

    /**
     * Builds a preparation config carrying only the exam id and launches the preparation screen
     * with the constructor's context.
     */
    private void examPrepare(String examId) {
        MeasurePrepareActivity.launchExam(mContext, new PrepareConfig.Builder().setExamId(examId).build());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Counts only the data rows; any header and footer belong to the wrapping adapter.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored record at that position.
        return dataList.get(position);
    }

    /**
     * Stores the given list reference without copying it, so later changes the caller makes to
     * that list are seen by getItemCount and by binding.
     */
    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /**
     * Shows the time view only when the record has an end time. Branches that display an end time
     * call this first; branches showing a begin time do not.
     */
    private void isHiddenTimeTv(MyExamList.UserExam userExam, TextView tvTime) {
        if (userExam.getEndTime() == null) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Caches a row's child views, found once by id when the holder is created, so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rvMYPaperListItemRoot;
        private TextView       tvExamName;
        private TextView       tvExamStatus;
        private TextView       tvDuration;
        private TextView       tvIsPassed;
        private TextView       tvExamTime;
        private RelativeLayout rlMidden;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root layout is the view that receives the row's click listener.
            rvMYPaperListItemRoot = (RelativeLayout) itemView.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_exam_duration);
            tvIsPassed = (TextView) itemView.findViewById(R.id.tv_exam_is_passed);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            // This middle container holds the duration and pass texts and is hidden as a whole
            // when both are empty.
            rlMidden = (RelativeLayout) itemView.findViewById(R.id.rl_exam_list_middle);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
