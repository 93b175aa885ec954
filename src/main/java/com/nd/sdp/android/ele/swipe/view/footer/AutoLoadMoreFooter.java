/*
 * Footer that shows one of three inflated state views (loading, finished, failed), stacked in a
 * FrameLayout, and switches between them when the matching OnLoadStateChangeListener callback is
 * called. The children are created in onFinishInflate, so the state callbacks rely on the footer
 * having been inflated from XML first. It starts in the loading state.
 */
package com.nd.sdp.android.ele.swipe.view.footer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.ele.swipe.R;
import com.nd.sdp.android.ele.swipe.event.OnLoadStateChangeListener;

public class AutoLoadMoreFooter extends FrameLayout  implements OnLoadStateChangeListener {

    private View loadingView;
    private View loadFinishView;
    private View loadFailView;

    public AutoLoadMoreFooter(Context context) {
        super(context);
    }

    public AutoLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @TargetApi(21)
    public AutoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildView();
    }

    private void initChildView(){
        // Passing this as root with attachToRoot false lets the layout's own params be built for a
        // FrameLayout child; the view itself is added separately below.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_loading, this, false);
        loadingView.setVisibility(VISIBLE);

        loadFinishView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_load_finish, this, false);
        loadFinishView.setVisibility(GONE);

        loadFailView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_load_fail, this, false);
        loadFailView.setVisibility(GONE);

        addView(loadingView);
        addView(loadFinishView);
        addView(loadFailView);
    }

    /**
     * Each state method sets all three visibilities, so exactly one state shows whatever the
     * previous one was.
     */
    @Override
    public void onLoading() {
        loadingView.setVisibility(VISIBLE);
        loadFinishView.setVisibility(GONE);
        loadFailView.setVisibility(GONE);
    }

    @Override
    public void onLoadFinish() {
        loadingView.setVisibility(GONE);
        loadFinishView.setVisibility(VISIBLE);
        loadFailView.setVisibility(GONE);
    }

    @Override
    public void onLoadFail() {
        loadingView.setVisibility(GONE);
        loadFinishView.setVisibility(GONE);
        loadFailView.setVisibility(VISIBLE);
    }
}
