/*
 * Shows a question list in a child QaListFragment created with type value 6 and lets the user
 * filter it by accepted state through a radio group, or reload it by pulling down. afterCreate
 * runs initView before initFragment and initEvent, since both use the views found there. Each
 * reload goes through remoteData, which passes type 6 and the current isAccepted filter to the
 * child. The child drives the swipe spinner held here through setRefresh and isRefreshing.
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

public class MyAttentionQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener,QaListFragment.OnRefreshListener {

    private SwipeRefreshLayout mSrlQa;
    private RadioGroup mRgSort;
    private FrameLayout mFlList;

    /**
     * Starts null; the all button sets null, the unslove button false and the has_solved button
     * true, and remoteData sends it.
     */
    private Boolean isAccepted;

    @Restore("target_id")
    private String targetId;


    private QaListFragment listFragment;

    public static MyAttentionQuestionFragment newInstance(String targetId) {
        MyAttentionQuestionFragment qaFragment = new MyAttentionQuestionFragment();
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
    protected void afterCreate(Bundle savedInstanceState) {

        initView();

        initFragment();

        initEvent();
    }

    @Override
    public void setRefresh(boolean refresh) {
        mSrlQa.setRefreshing(refresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    /**
     * 请求数据
     */
    private void remoteData() {
        listFragment.refreshData(6, isAccepted, null);
    }

    private void initFragment() {
        // Reuses a list already attached to fl_list so that a second instance is not added.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if(listFragment == null) {
            listFragment = QaListFragment.newInstance(targetId, 6, null,true);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();

        // Lets the child list show, hide and read the spinner held here.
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
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        if (checkedId == R.id.ele_qa_rb_all) {
            if (isAccepted != null) {
                isAccepted = null;
                remoteData();
            }

        } else if (checkedId == R.id.ele_qa_rb_unslove) {
            // Reloads only when the filter really changes, e.g. tapping unslove while the filter
            // is already false sends no request.
            if (isAccepted == null || isAccepted) {
                isAccepted = false;
                remoteData();
            }

        } else if (checkedId == R.id.ele_qa_rb_has_solved) {
            if (isAccepted == null || !isAccepted) {
                isAccepted = true;
                remoteData();
            }
        }
    }
}
