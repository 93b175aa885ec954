/*
 * Shows a train's courses in a RecyclerView and lets the user toggle the optional ones, while
 * required courses ignore taps. The selected flag lives on the course objects themselves, so
 * toggling changes the caller's list. After each change the listener receives the picked optional
 * count, their total hours, and whether all optional courses are picked. Each of these is computed
 * fresh from the list every time.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * The optional courses of a train, each with a check mark. Tapping a row picks or unpicks it; the
 * listener hears the picked count and hours, whether all are picked, and whether an earlier
 * choice was changed (the warning).
 */
public class EleTrainSelectCourseAdapter extends RecyclerView.Adapter<EleTrainSelectCourseAdapter.CourseViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied; selection state lives in these course objects.
     */
    private List<TrainCourse> mData = new ArrayList<>();
    private OnCourseApplyItemClickListener mItemClickListener;

    public EleTrainSelectCourseAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(OnCourseApplyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setData(List<TrainCourse> data) {
        mData = data == null ? new ArrayList<TrainCourse>() : data;
        // Reports the totals for the new list to the listener.
        notifyFragment();
    }

    /**
     * False when there are no optional courses at all, as in a list of only required courses.
     * Otherwise it is true only if every optional course is selected, and the loop stops at the
     * first unselected one.
     */
    public boolean isAllPicked() {
        boolean hasOptional = false;
        for (TrainCourse course : mData) {
            if (!course.isRequire()) {
                hasOptional = true;
                if (!course.isSelected()) {
                    return false;
                }
            }
        }
        return hasOptional;
    }

    public int getOptionCoursePickedCount() {
        int count = 0;
        for (TrainCourse course : mData) {
            if (!course.isRequire() && course.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums the hours of selected optional courses only: picked optional courses of 1.5 and 2 hours
     * give 3.5, whatever the required courses add.
     */
    public double getPickHour() {
        double hour = 0D;
        for (TrainCourse course : mData) {
            if (!course.isRequire() && course.isSelected()) {
                hour += course.getHour();
            }
        }
        return hour;
    }

    /**
     * Reports the current picked count, hours and all-picked state to the listener.
     */
    public void notifyFragment() {
        // Nothing is reported until a listener is set, so set the listener before setData if the
        // first totals are needed.
        if (mItemClickListener == null) {
            return;
        }
        mItemClickListener.onPickedCountChanged(getOptionCoursePickedCount());
        mItemClickListener.onPickedHourChanged(getPickHour());
        mItemClickListener.onAllPick(isAllPicked());
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_list_item_select_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        final TrainCourse course = mData.get(position);
        holder.tvTitle.setText(course.getTitle());
        holder.tvHour.setText(mContext.getString(R.string.ele_etc_course_hour, TextUtil.formatDecimal(course.getHour())));
        // Level 2 marks a selected course and level 1 an unselected one; the check drawable picks
        // its look from this level.
        holder.ivCheck.setImageLevel(course.isSelected() ? 2 : 1);
        Glide.with(mContext).load(course.getFrontCoverUrl()).into(holder.ivCover);
        // The click handler captures this course object and is replaced on each bind, so a reused
        // row toggles the course it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.isRequire()) {
                    return;
                }
                course.setSelected(!course.isSelected());
                // Every row is redrawn after a toggle, and the warning is raised on each toggle
                // before the new totals are reported.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onWarn(true);
                }
                notifyFragment();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCheck;
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvHour;

        CourseViewHolder(View itemView) {
            super(itemView);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_course_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
            tvHour = (TextView) itemView.findViewById(R.id.tv_course_hour);
        }
    }

    public interface OnCourseApplyItemClickListener {
        void onWarn(boolean isShown);

        void onAllPick(boolean isAllPick);

        void onPickedCountChanged(int count);

        void onPickedHourChanged(double result);
    }
}
