/*
 * Turns a list of CourseExamVM entries into exam rows for a RecyclerView list built on
 * LoadMoreIntermediary. getViewHolder inflates one row, and populateViewHolder takes the entry at
 * the position and hands it to ViewHolder.populate, which sets text, colors, visibility and
 * background. The adapter methods and the inner holders share the outer list field, which stays
 * null until setItems is called; getItemCount and getItem treat that null as an empty list. A
 * tapped row posts its entry on EventBus under "exam_item_clicked" instead of opening a screen
 * itself.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.model.CourseExamVM;

import java.util.List;

public class CourseExamListIntermediay extends LoadMoreIntermediary<CourseExamListIntermediay.ViewHolder, CourseExamVM> {

    /**
     * Used both to inflate rows and to resolve the colors applied in the holder.
     */
    private Context  mContext;
    /**
     * Holds the caller's list object itself, so addItems appends into that same list.
     */
    private List<CourseExamVM> mCourseExamVMs;


    public CourseExamListIntermediay(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.course_exam_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        CourseExamVM courseExamVM = mCourseExamVMs.get(i);
        viewHolder.populate(courseExamVM);
    }

    @Override
    public int getItemViewType(int i) {
        // Every position returns 0, so all rows share one layout and holder type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mCourseExamVMs == null ? 0 : mCourseExamVMs.size();
    }

    @Override
    public Object getItem(int i) {
        return mCourseExamVMs == null ? null : mCourseExamVMs.get(i);
    }

    @Override
    public void setItems(List<CourseExamVM> courseExamItems) {
        mCourseExamVMs = courseExamItems;
    }

    @Override
    public void addItems(List<CourseExamVM> courseExamItems) {
        mCourseExamVMs.addAll(courseExamItems);
    }

    /**
     * Inner, non-static class, so each holder reads the enclosing adapter's mContext and
     * mCourseExamVMs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup examLayout;
        private TextView examName;
        private TextView examStatus;
        private TextView examDuration;
        private TextView examScore;
        private TextView examTime;

        public ViewHolder(View itemView) {
            super(itemView);
            examLayout = (ViewGroup) itemView.findViewById(R.id.rl_exam_layout);
            examName = (TextView) itemView.findViewById(R.id.ele_tv_exam_name);
            examStatus = (TextView) itemView.findViewById(R.id.ele_tv_exam_status);
            examDuration = (TextView) itemView.findViewById(R.id.ele_tv_exam_duration);
            examScore = (TextView) itemView.findViewById(R.id.ele_tv_exam_score);
            examTime = (TextView) itemView.findViewById(R.id.ele_tv_exam_time);
        }

        /**
         * Holders are reused for other positions, so each call sets every text, color, visibility
         * and background again rather than relying on defaults.
         */
        public void populate(final CourseExamVM courseExamVM) {
            // Checks the adapter's list, not the entry passed in, and binds nothing while that
            // list is null.
            if (mCourseExamVMs == null) {
                return;
            }
            examName.setText(courseExamVM.name);
            examStatus.setText(courseExamVM.status);
            examScore.setText(courseExamVM.score);
            examTime.setText(courseExamVM.time);
            // setScore runs after setExamStatus and always sets score visibility from hasScore, so
            // that is the score visibility the row ends with, whatever the status case chose.
            setExamStatus(courseExamVM);
            setScore(courseExamVM);

            // A null duration hides the field with GONE so it takes no space; any non-null value,
            // even an empty one, is shown.
            if (courseExamVM.duration != null) {
                examDuration.setVisibility(View.VISIBLE);
                examDuration.setText(courseExamVM.duration);
            } else {
                examDuration.setVisibility(View.GONE);
            }

            // This runs after setExamStatus, so it decides status visibility last; an UNKNOWN
            // status is shown again when isRegist or isNeedAutoAccess is true, and INVISIBLE keeps
            // the field's space.
            if (courseExamVM.isRegist || courseExamVM.isNeedAutoAccess) {
                examStatus.setVisibility(View.VISIBLE);
            } else {
                examStatus.setVisibility(View.INVISIBLE);
            }

            // Rows that are not clickable drop the selector background, but the click listener
            // below is still attached.
            if (!courseExamVM.enableClick) {
                examLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            } else {
                examLayout.setBackgroundResource(R.drawable.ele_bg_course_item_selector);
            }
            // A new listener on each bind captures the current entry and replaces the one from the
            // holder's previous position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.postEvent("exam_item_clicked", courseExamVM);
                }
            });
        }

        /**
         * A passed exam colors the score with color20 and a failed one with color16; with no score
         * the field is hidden but keeps its space.
         */
        private void setScore(CourseExamVM courseExamVM) {
            if (courseExamVM.hasScore) {
                examScore.setVisibility(View.VISIBLE);
                if (courseExamVM.isPassed) {
                    examScore.setTextColor(mContext.getResources().getColor(R.color.color20));
                } else {
                    examScore.setTextColor(mContext.getResources().getColor(R.color.color16));
                }
            } else {
                examScore.setVisibility(View.INVISIBLE);
            }
        }

        private void setExamStatus(CourseExamVM courseExamVM) {
            // Statuses fall into two text-color groups, color4 and color14, and each case also
            // sets score visibility, which setScore later overwrites.
            switch (courseExamVM.examStatus) {
                case INSUFFICIENT_HOURS:
                case UPCOMING:
                case FINISHED:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScore.setVisibility(View.INVISIBLE);
                    break;

                case FINISHED_AND_SCORE:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScore.setVisibility(View.VISIBLE);
                    break;

                case START:
                case CONTINUE:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScore.setVisibility(View.INVISIBLE);
                    break;

                case RETRY:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScore.setVisibility(View.VISIBLE);
                    break;

                case NO_CHANCE:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScore.setVisibility(View.VISIBLE);
                    break;
                case NEED_CORRECT:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScore.setVisibility(View.INVISIBLE);
                    break;

                // Hides both fields here, but populate may show the status again right after this
                // returns.
                case UNKNOWN:
                    examStatus.setVisibility(View.INVISIBLE);
                    examScore.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
