package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;

import javax.inject.Inject;

/**
 * Base activity of the question and answer pages: receives the DataLayer by injection before onBaseCreate of the
 * subclass runs.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Inject
    DataLayer mDataLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must stay before super.onCreate. Moved after it, mDataLayer would still be null
        // while onBaseCreate and the subclass set up the page.
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the page's layout; the subclass's afterCreate finds its views in it.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected void showMessage(String message) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
