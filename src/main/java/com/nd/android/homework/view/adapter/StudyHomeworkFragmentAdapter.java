/*
 * Builds one StudyHomeworkFragment page per subject statistics entry for a ViewPager. Each page
 * gets the student id and the entry's subject code and name, and the subject name is also the tab
 * title. Fragments are created new in getItem, and getItemPosition makes the pager rebuild every
 * page when the adapter is notified. The shared list and notifyDataSetChanged therefore drive all
 * updates.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.android.homework.fragment.StudyHomeworkFragment;
import com.nd.android.homework.model.dto.StudyHomeworkStatistics;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class StudyHomeworkFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "HomeworkFragmentAdapter";
    private Context mContext;
    private long mStudentId;
    private List<StudyHomeworkStatistics> mStudyHomeworkStatisticsList;

    public StudyHomeworkFragmentAdapter(Context context, FragmentManager fm, long studentId, List<StudyHomeworkStatistics> studyHomeworkStatisticsList) {
        super(fm);
        mContext = context;
        mStudentId = studentId;
        mStudyHomeworkStatisticsList = studyHomeworkStatisticsList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment, built from the entry at position.
        return StudyHomeworkFragment.newInstance(mStudentId, mStudyHomeworkStatisticsList.get(position).subjectCode, mStudyHomeworkStatisticsList.get(position).subjectName);
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list count as 0 pages.
        return mStudyHomeworkStatisticsList != null && mStudyHomeworkStatisticsList.size() > 0 ? mStudyHomeworkStatisticsList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is empty when there are no pages; otherwise position must index the list.
        return getCount() > 0 ? mStudyHomeworkStatisticsList.get(position).subjectName : "";
    }
}
