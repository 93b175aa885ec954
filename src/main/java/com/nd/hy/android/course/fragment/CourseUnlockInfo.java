/*
 * Builds a standalone view that tells the user what must be done before a course opens. The
 * constructor inflates the layout and binds its parts through ViewModel. From the CourseInfo, it
 * then shows or hides a course-unlock block, with a text for the unlock type and one row per prior
 * course, and a catalog-unlock block when the course is sequential. Each prior-course row launches
 * that course and then calls the optional GoCourseListener. That listener can be set after
 * construction, because the click reads the field only when it happens. Callers take the finished
 * view from getView.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 课程解锁提示信息
 */

public class CourseUnlockInfo {
    private ViewModel mViewModel;
    private View mViewUnlock;
    private GoCourseListener goCourseListener;

    public CourseUnlockInfo(Context context,CourseInfo courseInfo) {
        mViewUnlock = LayoutInflater.from(context).inflate(R.layout.course_unlock_info, null);
        mViewModel = new ViewModel();
        mViewModel.init(mViewUnlock);

        // Type 0 hides the course-unlock block; any other value shows it, and a type outside 1 to
        // 3 gets an empty description.
        if (courseInfo.getUnlockType() != 0) {
            mViewModel.rlCourseUnlock.setVisibility(View.VISIBLE);
            mViewModel.tvCourseUnlockDesc.setText(getCourseUnlockDesc(context,courseInfo.getUnlockType()));
            initUnlockList(context,courseInfo);
        } else {
            mViewModel.rlCourseUnlock.setVisibility(View.GONE);
        }

        // Independent of the unlock type: a sequential course shows the catalog block even when
        // the course block is hidden.
        if (courseInfo.getSequential()) {
            mViewModel.rlCatalogUnlock.setVisibility(View.VISIBLE);
        } else {
            mViewModel.rlCatalogUnlock.setVisibility(View.GONE);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public View getView() {
        return mViewUnlock;
    }

    private String getCourseUnlockDesc(Context context,int unlockType) {
        // Starts as the empty string, so an unknown type leaves the description blank rather than
        // failing.
        String desc = "";
        switch (unlockType) {
            case 1:
                desc = context.getResources().getString(R.string.ele_cs_course_unlock_type_1);
                break;
            case 2:
                desc = context.getResources().getString(R.string.ele_cs_course_unlock_type_2);
                break;
            case 3:
                desc = context.getResources().getString(R.string.ele_cs_course_unlock_type_3);
                break;
        }
        return desc;
    }

    private void initUnlockList(Context context,CourseInfo courseInfo) {
        // A null list hides the row container, while an empty list keeps it visible with no rows.
        if (courseInfo.getPriorCourses() == null) {
            mViewModel.llUnlockList.setVisibility(View.GONE);
        } else {
            mViewModel.llUnlockList.setVisibility(View.VISIBLE);
            // Rows are appended to the container, so this must run once per view; the constructor
            // is its only caller here.
            for (CourseInfo.PriorCourse priorCourse : courseInfo.getPriorCourses()) {
                mViewModel.llUnlockList.addView(getUnlockItemView(context, priorCourse));
            }
        }
    }

    private View getUnlockItemView(final Context context,final CourseInfo.PriorCourse priorCourse) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_unlock_item, null);
        ImageView ivState = (ImageView) view.findViewById(R.id.tv_ele_cs_unlock_state);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_ele_cs_unlock_title);

        // Pass status only chooses between the completed and uncompleted icon; the title is
        // clickable either way.
        if (priorCourse.getPassStatus()) {
            ivState.setImageResource(R.drawable.ele_cs_icon_completed);
        } else {
            ivState.setImageResource(R.drawable.ele_cs_icon_uncompleted);
        }

        // A null or empty title leaves whatever text the row layout already holds.
        if (!TextUtils.isEmpty(priorCourse.getTitle())) {
            tvTitle.setText(priorCourse.getTitle());
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Launches the prior course first, then notifies the listener; if no listener has
                // been set, only the launch happens.
                CourseLaunchUtil.startCourseStudyActivity(context,priorCourse.getId());
                if (goCourseListener != null) {
                    goCourseListener.goCourse();
                }
            }
        });


        return view;
    }

    public void setGoCourseListener(GoCourseListener goCourseListener) {
        this.goCourseListener = goCourseListener;
    }

    public interface GoCourseListener {
        void goCourse();
    }

    /**
     * Holds the four views looked up in init; the fields stay null until init runs, which is why
     * the constructor calls it before using them.
     */
    class ViewModel {

        RelativeLayout rlCourseUnlock;
        TextView tvCourseUnlockDesc;
        LinearLayout llUnlockList;
        RelativeLayout rlCatalogUnlock;

        ViewModel() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void init(View view) {
            rlCourseUnlock = (RelativeLayout) view.findViewById(R.id.rl_ele_cs_course_unlock);
            tvCourseUnlockDesc = (TextView) view.findViewById(R.id.tv_ele_cs_course_unlock_desc);
            llUnlockList = (LinearLayout) view.findViewById(R.id.ll_ele_cs_unlock_list);
            rlCatalogUnlock = (RelativeLayout) view.findViewById(R.id.rl_ele_cs_catalog_unlock);

        }
    }
}
