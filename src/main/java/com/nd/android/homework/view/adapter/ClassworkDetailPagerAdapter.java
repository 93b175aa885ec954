/*
 * Builds one ClassworkDetailFragment per classwork detail up front, from the detail's id and the
 * student id, and serves them from a list by position. addDataList appends fragments for more
 * details and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, this
 * state adapter drops every page on each refresh, and getItem hands back the same prebuilt
 * instances.
 */
package com.nd.android.homework.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.android.homework.fragment.ClassworkDetailFragment;
import com.nd.android.homework.model.dto.ClassworkDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ClassworkDetailPagerAdapter extends FragmentStatePagerAdapter {

    List<ClassworkDetail> mClassworkDetailList;
    private int mChildCount;
    private List<ClassworkDetailFragment> mClassworkDetailFragmentList;
    long mStudentId;

    public ClassworkDetailPagerAdapter(FragmentManager fm, List<ClassworkDetail> classworkDetailList, long studentId) {
        super(fm);
        mClassworkDetailList = classworkDetailList;
        mStudentId = studentId;
        mClassworkDetailFragmentList = new ArrayList<>();
        for (ClassworkDetail classworkDetail : classworkDetailList) {
            mClassworkDetailFragmentList.add(ClassworkDetailFragment.newInstance(classworkDetail.id, mStudentId));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // getItem creates no fragments; it returns the instance built earlier, so position must be
        // below the list size.
        return mClassworkDetailFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mClassworkDetailFragmentList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * New fragments are appended in the order of the given list, so their pages follow the
     * existing ones; a detail that is passed twice gets two pages.
     */
    public void addDataList(List<ClassworkDetail> classworkDetailList) {
        for (ClassworkDetail classworkDetail : classworkDetailList) {
            mClassworkDetailFragmentList.add(ClassworkDetailFragment.newInstance(classworkDetail.id, mStudentId));
        }
        notifyDataSetChanged();
    }
}
