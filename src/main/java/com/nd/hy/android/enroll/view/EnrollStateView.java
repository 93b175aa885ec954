/*
 * A frame that holds an empty, a loading and a load-failed child view from one layout and shows at
 * most one of them at a time. showState hides all three and then reveals the one that matches the
 * state code; the show* shortcuts call it with fixed codes. The children are looked up in
 * onFinishInflate, which also starts the view in the loading state. The value stored by setState
 * is kept apart and never changes what is shown.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

public class EnrollStateView extends FrameLayout {

    public static final String TAG = EnrollStateView.class.getSimpleName();

    private int mState;
    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    public static final int COMMON_STATE_HIND = 7;

    private EnrollEmptyView mEmptyView;
    private EnrollLoadFailView mLoadFailView;
    private EnrollLoadingView mLoadingView;

    public EnrollStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.e_enroll_common_state, this, true);
        // Inflating in code does not trigger this view's own onFinishInflate, so it is called here
        // to look up the children. The XML constructors rely on the framework calling it after
        // their children are inflated.
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.e_enroll_common_state, this, true);
    }

    public EnrollStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.e_enroll_common_state, this, true);
    }

    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String string) {
        mEmptyView.getTvHint().setText(string);
    }

    public void setEmptyTipString2(String string) {
        mEmptyView.getTvHint2().setText(string);
    }

    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.e_enroll_listview_loadfail);
    }

    public void setmLoadFailViewOnClick(OnClickListener onClickListener) {
        mLoadFailView.setOnClickListener(onClickListener);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Only records the code; it does not call showState, and showState does not update it.
        mState = state;
    }

    public void showState(int state) {
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);
        // COMMON_STATE_HIND, COMMON_STATE_NONE and any unknown code match no visible case, so all
        // three children stay hidden; for example showState(0) shows none of them.
        switch (state) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, VISIBLE);
                break;
            case COMMON_STATE_HIND:
                break;
        }
    }

    private void setViewVisible(View view, int visibility) {
        // Guards against a child that is missing from the layout or not yet looked up, which would
        // leave the field null.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EnrollEmptyView) findViewById(R.id.e_enroll_state_empty);
        mLoadingView = (EnrollLoadingView) findViewById(R.id.e_enroll_state_loading);
        mLoadFailView = (EnrollLoadFailView) findViewById(R.id.e_enroll_state_load_fail);
        showState(COMMON_STATE_LOADING);
    }

}
