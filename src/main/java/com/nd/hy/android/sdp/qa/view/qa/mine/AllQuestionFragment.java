/*
 * Shows a question list inside a child QaListFragment and lets the user switch between two sort
 * orders with a radio group, or reload by pulling down. afterCreate finds the views first, then
 * installs or reuses the child list, then attaches listeners, because the later two steps use the
 * views found in initView. Every reload goes through remoteData, which asks the child list to
 * refresh with the current questionType. The child list reports its loading state back through
 * setRefresh and isRefreshing, which drive the swipe spinner held here.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;

/**
 * 所有问题列表
 */
public class AllQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener, QaListFragment.OnRefreshListener {

    private SwipeRefreshLayout mSrlQa;
    private RadioGroup mRgSort;
    private FrameLayout mFlList;

    // 3 = 最新, 5 = 最热
    @Restore("question_type")
    private int questionType = 3;

    private QaListFragment listFragment;

    @Restore("target_id")
    private String targetId;

    private Boolean isAccepted;

    public static AllQuestionFragment newInstance(String targetId) {
        AllQuestionFragment qaFragment = new AllQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();

        initFragment();

        initEvent();
    }



    /**
     * 请求数据
     */
    private void remoteData() {
        // The two null arguments leave the other refresh filters unset, so only the sort type
        // varies here.
        listFragment.refreshData(questionType, null, null);
    }

    private void initFragment() {
        // Reuses a child already attached to fl_list so a second instance is not created;
        // otherwise a new one starts at type 3, matching the default questionType.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if(listFragment == null) {
            listFragment = QaListFragment.newInstance(targetId, 3, null, true);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();

        // Lets the child list turn the swipe spinner on and off and read its state.
        listFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_all_qa);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_all_type);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }


    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.ele_qa_rb_newest) {
            // Reloads only on a real change, so re-checking the selected button sends no request.
            if(questionType != 3) {
                questionType = 3;
                remoteData();
            }
        } else if (checkedId == R.id.ele_qa_rb_hottest) {
            if(questionType != 5) {
                questionType = 5;
                remoteData();
            }
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        mSrlQa.setRefreshing(refresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

}
