/*
 * Plugs course users into the shared BaseListFragment list. getIntermediary supplies a
 * CourseUserListIntermediary built on the host activity. The course id is restored into mCourseId
 * under the key held in COURSE_ID. The static instance factory builds a CourseUserFragment that
 * carries the course id under that same key.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NewCourseUserFragment extends BaseListFragment {

    private static final String COURSE_ID = "course_id";

    @Restore(COURSE_ID)
    private String mCourseId;

    public NewCourseUserFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CourseUserFragment instance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary() {
        // Builds a new intermediary from the current activity on every call.
        return new CourseUserListIntermediary(getActivity());
    }

    @Override
    protected void requestData(int offest) {

    }

    @Override
    protected void queryData() {

    }

    @Override
    protected void addVmList(List vmList) {

    }

    @Override
    protected void setVmList(List vmList) {

    }
}
