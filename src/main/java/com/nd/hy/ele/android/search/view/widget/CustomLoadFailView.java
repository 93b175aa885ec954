/*
 * A load-failure view in which only the text element triggers a retry. The surrounding layout and
 * the icon get empty click handlers, so taps on them are taken and ignored.
 */
package com.nd.hy.ele.android.search.view.widget;

import android.content.Context;
import android.view.View;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;

public class CustomLoadFailView extends LoadFailView {
    public CustomLoadFailView(Context context, int layouId) {
        super(context, layouId);
    }

    public CustomLoadFailView(Context context, int layouId, RetryListener listener) {
        // The superclass constructor runs first, so getView() already holds the inflated layout
        // when the listeners are attached.
        super(context, layouId);
        setListener(listener);
    }

    @Override
    public void setListener(final RetryListener listener) {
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
                // The listener may be null, as on the two-argument constructor path; a tap on the
                // text then does nothing.
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }
}
