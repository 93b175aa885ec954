/*
 * Pages through wrong questions: the basic items come first, followed by the directive items, and
 * each page is a WrongQuestionDetailFragment. The page count is the sum of both list sizes.
 * getItem maps a position onto one of the two lists and builds the fragment from that item's ids.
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
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 错题集详情PagerAdapter
 *
 */
public class WrongQuestionDetailPagerAdapter extends FragmentPagerAdapter {
    private final String TAG = "WQDetailPagerAdapter";

    private Context mContext;
    private List<QuestionBasicItem> mWrongQuestionBasicItemList;
    private List<QuestionDirectiveItem> mWrongQuestionDirectiveItemList;

    public WrongQuestionDetailPagerAdapter(FragmentManager fm, Context context, List<QuestionBasicItem> wrongQuestionBasicItemList, List<QuestionDirectiveItem> wrongQuestionDirectiveItemList) {
        super(fm);
        mContext = context;
        mWrongQuestionBasicItemList = wrongQuestionBasicItemList;
        mWrongQuestionDirectiveItemList = wrongQuestionDirectiveItemList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        WrongQuestionDetailFragment fragment;
        // With 3 basic items and 2 directive items, positions 0–2 are basic and 3–4 map to
        // directive indices 0–1. Basic pages pass empty strings for the first two ids, the
        // homework ids, and true.
        if (position < mWrongQuestionBasicItemList.size()) {// 最开始的几道是基础题
            QuestionBasicItem wrongQuestionBasicItem = mWrongQuestionBasicItemList.get(position);
            fragment = WrongQuestionDetailFragment.newInstance("", "",
                    wrongQuestionBasicItem.stuHomeworkDetailId, wrongQuestionBasicItem.stuHomeworkId, true);
        } else {//以下是举一反三的题目
            QuestionDirectiveItem wrongQuestionDirectiveItem = mWrongQuestionDirectiveItemList.get(position - mWrongQuestionBasicItemList.size());
            Log.d(TAG, wrongQuestionDirectiveItem.stuHomeworkId);
            // Directive pages pass the card and template detail ids, empty homework ids, and
            // false.
            fragment = WrongQuestionDetailFragment.newInstance(wrongQuestionDirectiveItem.subCardDetailId, wrongQuestionDirectiveItem.subTemplateDetailId, "", "", false);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Both lists must be non-null, since their sizes are read directly.
        return mWrongQuestionBasicItemList.size() + mWrongQuestionDirectiveItemList.size();
    }

}
