/*
 * Shows courses that still have tasks left, one row per CourseVos, with the course name, the
 * leave-task count formatted into a string resource and a button whose text depends on type.
 * Tapping the button passes that row's CourseVos to the OnClickGoStudyListener given at
 * construction. The list starts empty. setmDataList and setType do not notify the RecyclerView, so
 * the caller has to trigger a refresh.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ContinueStudyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CourseVos> mDataList;
    private LayoutInflater mLayoutInflater;
    private OnClickGoStudyListener onClickGoStudyListener;
    /**
     * "morethen" and "lessthen" both give the go-study text and "no" gives the go-look text. Any
     * other value, null included, leaves the button text as it was, which for a recycled row is
     * the text from its earlier bind.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public ContinueStudyCourseAdapter(Context mContext, OnClickGoStudyListener onClickGoStudyListener) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mDataList = new ArrayList<>();
        this.onClickGoStudyListener = onClickGoStudyListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null list is allowed and shows zero
     * rows.
     */
    public void setmDataList(List<CourseVos> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.ele_mystudy_remind_course_vos_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.mTvTitle.setText(mDataList.get(position).getCourseName());
        // The leave-task count must be non-null, because toString() is called on it directly.
        viewHolder.mTvLeaveTaskCount.setText(
                String.format(mContext.getString(R.string.ele_mystudy_remind_leave_task_count),
                        mDataList.get(position).getLeaveTaskCount().toString()));

        if ("morethen".equals(type)) {
            viewHolder.mTvGoStudy.setText(mContext.getString(R.string.ele_mystudy_remind_go_study));
        } else if ("lessthen".equals(type)) {
            viewHolder.mTvGoStudy.setText(mContext.getString(R.string.ele_mystudy_remind_go_study));
        } else if ("no".equals(type)) {
            viewHolder.mTvGoStudy.setText(mContext.getString(R.string.ele_mystudy_remind_go_look));
        }

        // A new listener is made on every bind and captures the bind-time position. The item is
        // read from the current mDataList only when the click happens.
        viewHolder.mTvGoStudy.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // With no listener, clicks are ignored.
                if (onClickGoStudyListener != null) {
                    onClickGoStudyListener.goStudy(mDataList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView shows nothing instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the three text views once per inflated row so binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvLeaveTaskCount;
        private TextView mTvGoStudy;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_remind_course_title);
            mTvLeaveTaskCount = (TextView) itemView.findViewById(R.id.tv_remind_leave_task_count);
            mTvGoStudy = (TextView) itemView.findViewById(R.id.tv_remind_go_study);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Receives the CourseVos whose go-study button was tapped.
     */
    public interface OnClickGoStudyListener {
        void goStudy(CourseVos courseVos);
    }


}
