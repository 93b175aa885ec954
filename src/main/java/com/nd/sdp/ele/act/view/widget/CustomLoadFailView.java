/*
 * Failure-state view that extends LoadFailView with a retry hook. The three-argument constructor
 * lets the superclass build the view, then installs the listener. setListener attaches click
 * handlers to the error layout, icon and text, but only the text's handler calls onRetry, and only
 * when a listener was given.
 */
package com.nd.sdp.ele.act.view.widget;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.ele.act.R;

/**
 * 在自定义列表加载失败以后，展示一个页面引导用户重新刷新当前的页面信息
 *
 * @see RetryListener
 */
public class CustomLoadFailView extends LoadFailView {

    public CustomLoadFailView(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CustomLoadFailView(Context context, int resourceId, RetryListener l) {
        super(context, resourceId);
       setListener(l);
    }

    @Override
    public void setListener(RetryListener listener) {
        // The empty handlers make the layout and icon clickable without doing anything, so taps
        // there never trigger a retry.
        getView().findViewById(R.id.layout_network_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        getView().findViewById(R.id.iv_network_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        getView().findViewById(R.id.tv_network_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }
}
