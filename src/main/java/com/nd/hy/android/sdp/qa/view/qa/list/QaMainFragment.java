/*
 * Hosts the question list screen: a header with a question-type selector, a sort radio group and
 * an ask button, plus a child list fragment inside a swipe-to-refresh layout. The type popup, the
 * sort buttons, a pull to refresh and a submitted-question event all end in remoteData, which asks
 * the child list to reload for the current questionType. In return, the child list drives the
 * swipe spinner through setRefresh and isRefreshing. Views must be looked up before their
 * listeners are attached. refreshHeader's early return stops the programmatic radio check from
 * causing a second load.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionTypePopupWindow;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @ Description:问答模块的Fragment
 */

public class QaMainFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, QaListFragment.OnRefreshListener {
    // 2 = my questions, 3 = newest, 5 = hottest
    @Restore("question_type")
    private int questionType = 3;
    /**
     * The four-argument newInstance writes bundle keys with exactly these names; the no-argument
     * one writes none, so no value is supplied for any of them.
     */
    @Restore("custom_id")
    private String customId;

    @Restore("course_name")
    private String targetName;

    @Restore("context_id")
    private String contextId;

    @Restore("is_from_course")
    private boolean isFromCourse;

    private QaListFragment listFragment;
    private SwipeRefreshLayout mSrlQa;
    private TextView mTvQuestionType;
    private RadioGroup mRgSort;
    private FrameLayout mFlList;
    private TextView mTvAsk;

    private QuestionTypePopupWindow popupWindow;

    public QaMainFragment() {
        // Required empty public constructor
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * targetId is stored under "custom_id", so it appears in this fragment as customId.
     */
    public static QaMainFragment newInstance(String targetId, String targetName, String contextId, boolean isFromCourse) {
        QaMainFragment qaFragment = new QaMainFragment();
        Bundle args = new Bundle();
        args.putString("custom_id", targetId);
        args.putString("course_name", targetName);
        args.putString("context_id", contextId);
        args.putBoolean("is_from_course", isFromCourse);

        qaFragment.setArguments(args);
        return qaFragment;
    }

    public static QaMainFragment newInstance() {
        QaMainFragment qaFragment = new QaMainFragment();
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_main_qa;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must run before initEvent, which attaches listeners to the views found there.
        initView();
        initFragment();
        initEvent();
    }

    private void remoteData() {
        // Only the type changes between reloads; the other two arguments are always null here.
        listFragment.refreshData(questionType, null, null);
    }

    private void refreshHeader(int questionType) {
        // Besides skipping a needless reload, this return stops a loop. mRgSort.check below fires
        // onCheckedChanged, which calls back here with the type just stored and so returns at
        // once.
        if (this.questionType == questionType) {
            return;
        }
        this.questionType = questionType;
        if (this.questionType == 2) {
            mRgSort.setVisibility(View.GONE);
            mTvQuestionType.setText(R.string.ele_qa_my_question);
        } else {
            mTvQuestionType.setText(R.string.ele_qa_all_questions);
            mRgSort.setVisibility(View.VISIBLE);
            // Type 3 checks the "new" button and any other non-2 type checks "hot". For example,
            // choosing 5 from the popup stores 5 and checks "hot"; the resulting callback is
            // ignored, and a single remoteData runs.
            mRgSort.check(this.questionType == 3 ? R.id.ele_qa_rb_sort_new : R.id.ele_qa_rb_sort_hot);
        }

        remoteData();
    }

    private void initFragment() {
        // An existing child in the container is reused, so a recreated screen does not stack a
        // second list fragment.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(customId, questionType, EleQaConfig.getInstance().getBiz_view(), true);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // Set on every path, including a reused fragment, so the list can always reach setRefresh
        // and isRefreshing on this instance.
        listFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mTvQuestionType.setOnClickListener(this);
        mTvAsk.setOnClickListener(this);
        mSrlQa.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    private void initView() {
        // getView() must already return the inflated getLayoutId() layout, or these lookups would
        // fail.
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mTvQuestionType = (TextView) getView().findViewById(R.id.tv_question_type);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_common_sort);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mTvAsk = (TextView) getView().findViewById(R.id.tv_ask_question);

        //set ProgressBar of SwipeRefreshLayout
        mSrlQa.setColorSchemeResources(com.nd.hy.android.sdp.qa.R.color.color14);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_question_type) {
            showPopWindow();
        } else if (id == R.id.tv_ask_question) {
            // Asking needs a signed-in user first, then enrolment; then a course's tab posts the
            // create event (its course plugin opens the ask page), the list page opens it itself.
            if (!UCManagerUtil.isUserLogin()) {
                showLoginDialog();
            } else if (!EleQaConfig.getInstance().isEnrolled()) {
                showMessage(getString(R.string.ele_qa_enrol_please));
            } else if (isFromCourse) {
                EventBus.postEvent("creat_question");
            } else {
                CreateAskQuestionActivity.launch(getActivity(), buildQuestionVo());
            }
        }
    }

    private CreateQuestionVo buildQuestionVo() {
        CreateQuestionVo questionVo = new CreateQuestionVo();
        questionVo.setTargetId(customId);
        questionVo.setTargetName(targetName);
        // Combines both ids; for example, contextId "c1" and customId "42" give
        // "c1.business_course:42".
        questionVo.setContextId(contextId + ".business_course:" + customId);
        questionVo.setCustomId(customId);
        questionVo.setCustomType("business_course");
        questionVo.setBizParam(null);
        questionVo.setBizUrl(null);
        questionVo.setBizView(null);
        return questionVo;
    }

    private void showPopWindow() {
        // Created and given its listener only once, then reused for every later tap on the type
        // selector.
        if (popupWindow == null) {
            popupWindow = new QuestionTypePopupWindow(getActivity());
            popupWindow.initPop(new QuestionTypePopupWindow.PopMenuListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(int type) {
                    refreshHeader(type);
                    popupWindow.dismiss();
                }
            });
        }
        // The current type is passed so the popup can reflect the current selection, anchored
        // below the type label.
        popupWindow.showPopupWindow(questionType, mTvQuestionType);
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int idRes) {
        // Only the two sort buttons map to types (3 for new, 5 for hot); any other id is ignored.
        if (idRes == R.id.ele_qa_rb_sort_new) {
            refreshHeader(3);
        } else if (idRes == R.id.ele_qa_rb_sort_hot) {
            refreshHeader(5);
        }
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String event) {
        // The sticky event is cleared before reloading, so the same submission is not handled
        // again.
        EventBus.clearStickyEvents("submit_question_success");
        remoteData();
    }


    @Override
    public void setRefresh(boolean isRefresh) {
        // Lets the child list show or hide the shared spinner; isRefreshing below reports its
        // current state.
        mSrlQa.setRefreshing(isRefresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }
}
