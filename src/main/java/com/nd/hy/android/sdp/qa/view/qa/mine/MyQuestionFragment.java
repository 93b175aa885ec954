/*
 * Shows the current user's own questions in a child QaListFragment placed in the fl_list
 * container, with pull-to-refresh and a three-way radio filter over that list. afterCreate wires
 * everything up. The swipe gesture and the radio group both lead to remoteData, which asks the
 * list fragment to reload with the current isAccepted filter. The list fragment calls back through
 * setRefresh and isRefreshing to drive the swipe indicator it does not own.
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
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的问题的页面
 */
public class MyQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, QaListFragment.OnRefreshListener {

    /**
     * Read from the argument key "target_id", the same key newInstance writes, and passed on when
     * the child list is created.
     */
    @Restore("target_id")
    private String targetId;
    private SwipeRefreshLayout mSrlQa;
    private RadioGroup mRgSort;
    private QaListFragment listFragment;
    private FrameLayout mFlList;
    /**
     * Three-state filter sent to refreshData: null means all questions, FALSE means unsolved, TRUE
     * means solved. It starts as null, which matches the "all" choice.
     */
    private Boolean isAccepted;

    public MyQuestionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return A new instance of fragment MyQuestionFragment.
     */
    public static MyQuestionFragment newInstance(String targetId) {

        MyQuestionFragment qaFragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_question;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView has to run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initFragment();
        initEvent();
    }

    private void remoteData() {
        listFragment.refreshData(2, isAccepted, null);
    }

    private void initFragment() {
        // A child fragment that already sits in the container, for example after the fragment is
        // recreated, is reused instead of creating a second list.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(targetId, 2, null, true);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_list, listFragment)
                .commit();
        // Lets the list fragment show or hide this screen's swipe spinner through setRefresh and
        // isRefreshing.
        listFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_mine_type);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    @Override
    public void setRefresh(boolean isRefreshing) {
        mSrlQa.setRefreshing(isRefreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Each branch reloads only when the filter really changes. For example, with isAccepted
        // TRUE, tapping "unsolved" sets FALSE and reloads once; tapping it again leaves FALSE and
        // does nothing.
        if (checkedId == R.id.ele_qa_rb_all) {
            if (isAccepted != null) {
                isAccepted = null;
                remoteData();
            }

        } else if (checkedId == R.id.ele_qa_rb_unslove) {
            if (isAccepted == null || isAccepted) {
                isAccepted = Boolean.FALSE;
                remoteData();
            }
        } else if (checkedId == R.id.ele_qa_rb_has_solved) {
            if (isAccepted == null || !isAccepted) {
                isAccepted = Boolean.TRUE;
                remoteData();
            }
        }
    }
}
