/*
 * Base screen for a PK's preparation stage that binds views supplied by subclasses, hands loading
 * to a BasePreparePresenter and renders what it returns. afterCreate wires the views and then
 * starts the presenter, which calls back through the contract methods to toggle loading, show
 * errors and call refreshView. Lifecycle hooks coordinate with it: onStop drops pending requests,
 * and onReadyResume either restarts the whole flow or reloads only the detail. That reload is
 * driven by flags set when the answer page opens, when a refresh event arrives or when the
 * presenter asks.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

/**
 * PK准备阶段页面
 */
public abstract class BasePrepareFragment extends PkBaseFragment implements BasePrepareContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected LoadingAndTipView mLoadingAndTipView;
    protected SwipeRefreshLayoutPlus mSrlPrepare;
    protected TextView mTvPblRanking;
    protected TextView mTvFirstResponse;
    protected TextView mTvResponseDuration;
    /**
     * Last detail passed to refreshView; it stays null until the first successful load, which is
     * how onReadyResume tells whether a full restart is needed.
     */
    protected PkDetailV2 mPkDetailV2;
    protected RichTextView mRtvDescription;

    protected  ExpComSimpleHeader mSimpleHeader;

    protected BasePreparePresenter mPresenter;

    /**
     * Set once the fragment pauses, so that onReadyResume can resume a pull-to-refresh that onStop
     * may have cut off.
     */
    protected boolean mIsOnPause;
    /**
     * Request to reload the detail on the next onReadyResume. It is set after opening the answer
     * page, on the REFRESH_PREPARE_FRAGMENT event or by the presenter, and cleared once used.
     */
    protected boolean mIsRefreshByResume;
    /**
     * True between onStop and the next onReadyResume, and only when a presenter existed to
     * unsubscribe.
     */
    private boolean mIsStopped;

    /**
     * PK id filled through the framework's Restore annotation under the key pk_id; it is passed to
     * the ranking and answer pages.
     */
    @Restore("pk_id")
    protected String mExamId;
    protected PkTimeZoneType mPkTimeZoneType;

    /**
     * Views and listeners are set up before the presenter starts, because start immediately calls
     * setLoadingIndicator on the loading view. If a subclass returns null from getPresenter,
     * nothing is loaded.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();

        mPresenter = getPresenter();
        if (mPresenter == null) {
            Ln.d("mPresenter is null");
        } else {
            mPresenter.start();
        }
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }

        // The first load was dropped by onStop before any detail arrived, so the whole flow runs
        // again.
        if (mIsStopped && mPkDetailV2 == null && mPresenter != null) {
            mIsStopped = false;
            mIsRefreshByResume = false;
            mPresenter.start();
            return;
        }
        mIsStopped = false;

        // Reloads only the detail when a reload was requested, or when the page was paused while
        // pull-to-refresh was spinning, since onStop may have cancelled that request and left the
        // spinner on. Example: tap answer, the flag becomes true, the user returns from the answer
        // page, and the spinner shows while the detail is fetched again.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPkDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Cancels in-flight requests so no callback reaches a stopped page; the flag lets
            // onReadyResume restart if nothing had loaded yet.
            mPresenter.unSubscribe();
            mIsStopped = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the shared server-time helper that the presenter initializes and syncs before
        // loading the detail.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    protected abstract BasePreparePresenter getPresenter();


    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();
        mTvPblRanking = getPblRanking();
        mTvFirstResponse = getResponse();
        mTvResponseDuration = getResponseDuration();
        mRtvDescription = getDescription();

        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);
        mSrlPrepare.setScrollview(getScrollViewContainer());
        // Pull-to-refresh starts disabled, and when it is used onRefresh reloads only the detail,
        // not the access check.
        mSrlPrepare.setEnabled(false);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvFirstResponse.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
        mTvPblRanking.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.getPkDetail();
    }

    @Override
    public void onClick(android.view.View v) {
        // Repeated taps on the same view id within the fast-click window are ignored, so the
        // answer or ranking page is not opened twice.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int viewId = v.getId();
        if (viewId == mTvFirstResponse.getId()) {
            clickAnswerBtn(true);
        } else if (mTvPblRanking != null && viewId == mTvPblRanking.getId()) {
            PkGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(), mExamId);
        }
    }

    /**
     * @param isFirstAnswer 是否首答
     */
    protected void clickAnswerBtn(boolean isFirstAnswer) {
        String pkName = null;
        // Relies on refreshView having stored a detail; the PK name is optional and is sent as
        // null when the detail has no PkVo.
        PkVo pkVo = mPkDetailV2.getPkVo();
        if (pkVo != null) {
            pkName = pkVo.getName();
        }
        PkGoPageHelper.goPagePkAnswer(getContext(), mExamId, pkName, isFirstAnswer);
        // Makes the detail reload when the user comes back from the answer page.
        mIsRefreshByResume = true;
    }


    @Override
    public void refreshView(PkDetailV2 examDetail) {
        mPkDetailV2 = examDetail;
        PkVo pkVo = examDetail.getPkVo();
        if (pkVo != null) {
            //设置标题
            mSimpleHeader.setCenterText(pkVo.getName());

            //设置答题时长
            long answerDuring = pkVo.getAnswerTime();
            if (mTvResponseDuration != null) {
                // A zero answer time shows the unlimited-time text; otherwise the value is divided
                // by 60 with integer truncation, so 150 shows 2 and 59 shows 0.
                if (answerDuring == 0) {
                    mTvResponseDuration.setText(R.string.ele_exp_pk_infinite_time);
                } else {
                    mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_pk_duration, answerDuring / 60));
                }
            }

            //设置描述
            String description = pkVo.getDescription();
            // An empty description leaves whatever the rich text view already shows.
            if (!TextUtils.isEmpty(description)) {
                mRtvDescription.setHtmlFromString(description);
            }
        }
    }

    /**
     * 刷新准备页面
     */
    @ReceiveEvents(name = "REFRESH_PREPARE_FRAGMENT")
    private void refreshStatus() {
        // Delivered through the event bus under REFRESH_PREPARE_FRAGMENT; it does not load now, it
        // only marks the page so the next resume shows the spinner and fetches the detail.
        Ln.d("refreshStatus");
        //清空刷新准备页面的粘性事件
        EventBus.clearStickyEvents("REFRESH_PREPARE_FRAGMENT");
        mIsRefreshByResume = true;
    }

    /**
     * 设置答题按钮文字内容
     *
     * @param sRes 文字内容对应的资源Id
     * @param enable  true表示可用，false表示不可用
     */
    @Override
    public void setResponseBtnContent(int sRes, boolean enable) {
        setResponseBtnContent(AppContextUtil.getString(sRes), enable);
    }

    /**
     * 设置答题按钮文字内容
     *
     * @param content 文字内容
     * @param enable  true表示可用，false表示不可用
     */
    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        mTvFirstResponse.setText(content);
        mTvFirstResponse.setEnabled(enable);
        // Re-registers this fragment as the listener every time the text changes, so the button
        // keeps routing to onClick.
        mTvFirstResponse.setOnClickListener(this);
    }

    @Override
    public void setExamTimeZoneType(PkTimeZoneType pkTimeZoneType) {
        mPkTimeZoneType = pkTimeZoneType;
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mTvFirstResponse.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSrlPrepare.setRefreshing(isRefresh);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Hiding the loading state also stops the pull-to-refresh spinner, so both kinds of
            // loading end with one call.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String error) {
        // Retrying from the error view calls start, which repeats the access check and the time
        // sync, not only the detail request.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_pk_ic_empty, error, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    /**
     * Subclasses supply each view from their own layout; initView reads them once and
     * initClickEvent attaches listeners to them.
     */
    public abstract ExpComSimpleHeader getSimpleHeader();

    public abstract LoadingAndTipView getLoadingAndTipView();

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract ScrollView getScrollViewContainer();

    public abstract TextView getPblRanking();

    public abstract TextView getResponse();

    public abstract TextView getResponseDuration();

    public abstract RichTextView getDescription();

}
