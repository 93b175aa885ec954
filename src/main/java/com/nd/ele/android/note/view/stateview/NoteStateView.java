/*
 * Stacks empty, loading and load-failure child views in a FrameLayout and shows at most one of
 * them at a time through showState. The children are looked up in the one-argument constructor, or
 * in onFinishInflate when the view is built from XML, and onFinishInflate then starts in the
 * loading state. The other two constructors leave the fields null until that callback, and
 * setViewVisible skips null children. The value stored by setState and read by getState is
 * separate: showState does not update it.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

public class NoteStateView extends FrameLayout {
    public static final String TAG = "CommonStateView";

    /**
     * State codes for showState. Any value other than 1, 2 or 3, including COMMON_STATE_NONE and
     * COMMON_STATE_HIND, leaves all three children hidden.
     */
    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    public static final int COMMON_STATE_HIND = 7;

    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private int mState;

    public NoteStateView(Context context) {
        super(context);
        // Child fields are found here, since onFinishInflate may never run when this view is built in code.
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_common_state, this, true);
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_common_state, this, true);
    }

    public NoteStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_common_state, this, true);
    }

    public void setEmptyDefaultImage(int resId){
        // These delegates need the child fields, so call them only after construction or inflation
        // has finished.
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String content){
        mEmptyView.getTvHint().setText(content);
    }

    public void setEmptyTipString2(String content){
        mEmptyView.getTvHint2().setText(content);
    }

    public void setmLoadFailViewOnClick(OnClickListener click) {
        // Sets the listener on the whole failure view, not only on its hint.
        mLoadFailView.setOnClickListener(click);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Only records the value; nothing changes on screen until showState is called.
        mState = state;
    }

    //渲染状态
    public void showState(int state) {
        // Every child is hidden first, then the one for the given state is shown.
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        switch (state) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;

            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            // showContent lands here, so all three children stay hidden.
            case COMMON_STATE_HIND:
            default:
                break;
        }
    }

    private void setViewVisible(View view, int visibility) {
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
        // The lookup is repeated here because the two- and three-argument constructors inflate
        // without storing the children.
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        // Starts in the loading state.
        showState(COMMON_STATE_LOADING);
    }
}
