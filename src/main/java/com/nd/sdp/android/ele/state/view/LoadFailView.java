package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The page shown when loading failed: a layout of the caller's, whose retry control calls the
 * RetryListener. By default a tap anywhere on the page retries; subclasses pick the control.
 */
public class LoadFailView {

    private final View mView;

    public LoadFailView(Context context, int layoutId) {
        // Inflated without a parent, so the layout's root params are dropped; StateViewManager
        // gives it the content view's params.
        mView = LayoutInflater.from(context).inflate(layoutId, null, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public View getView() {
        return mView;
    }

    public void setListener(final RetryListener listener) {
        // Listener on the root, so a tap anywhere retries. A null listener makes taps do nothing;
        // calling again replaces the listener.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }
}
