package com.nd.sdp.ele.act.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesActivity;

/**
 * Base of the activity pages: sets the layout that the page names and shows short messages.
 */
public abstract class BaseActivity extends AbsRxHermesActivity {

    /**
     * Layout resource that onBaseCreate sets as the content view.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    /**
     * Does nothing here; subclasses put their setup in an override.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
