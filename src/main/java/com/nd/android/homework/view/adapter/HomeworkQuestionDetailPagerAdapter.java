/*
 * Pages through wrong questions of two kinds in one ViewPager, each page being a
 * WrongQuestionDetailFragment. The basic items come first and the directive items follow them.
 * getCount adds both list sizes, and getItem maps a page position to one list or the other.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.nd.android.homework.fragment.WrongQuestionDetailFragment;
import com.nd.android.homework.model.dto.QuestionBasicItem;
import com.nd.android.homework.model.dto.QuestionDirectiveItem;

import java.util.List;

public class HomeworkQuestionDetailPagerAdapter extends FragmentPagerAdapter {
    private final String TAG = "WQDetailPagerAdapter";
    private List<QuestionBasicItem> mWrongQuestionBasicItemList;
    private List<QuestionDirectiveItem> mWrongQuestionDirectiveItemList;
    private String mStuHomeworkId;

    public HomeworkQuestionDetailPagerAdapter(FragmentManager fm, Context context, List<QuestionBasicItem> mWrongQuestionBasicItemList,
                                              List<QuestionDirectiveItem> mWrongQuestionDirectiveItemList, String stuHomeworkId) {
        super(fm);
        this.mWrongQuestionBasicItemList = mWrongQuestionBasicItemList;
        this.mWrongQuestionDirectiveItemList = mWrongQuestionDirectiveItemList;
        this.mStuHomeworkId = stuHomeworkId;
    }

    @Override
    public Fragment getItem(int position) {
        WrongQuestionDetailFragment fragment = null;
        // Positions below the basic list size are basic items, and the rest are shifted down by
        // that size. For example, with 3 basic and 2 directive items, position 4 reads directive
        // index 1.
        if (position < mWrongQuestionBasicItemList.size()) {
            QuestionBasicItem item = mWrongQuestionBasicItemList.get(position);
            // Basic pages pass only the detail and homework ids with the flag true, and the two
            // leading id arguments stay empty.
            fragment = WrongQuestionDetailFragment.newInstance("",
                    "", item.stuHomeworkDetailId, mStuHomeworkId, true);
        } else {
            QuestionDirectiveItem data = mWrongQuestionDirectiveItemList.get(position - mWrongQuestionBasicItemList.size());
            Log.d(TAG, data.stuHomeworkId + "");
            // Directive pages pass the sub card and sub template detail ids with the flag false,
            // and leave the homework ids empty.
            fragment = WrongQuestionDetailFragment.newInstance(data.subCardDetailId,
                    data.subTemplateDetailId, "", "", false);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Both sizes are read on every call, so changing either list changes the page count and
        // where getItem splits positions.
        return mWrongQuestionBasicItemList.size() + mWrongQuestionDirectiveItemList.size();
    }


}
