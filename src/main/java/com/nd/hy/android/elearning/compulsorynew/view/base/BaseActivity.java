/*
 * Base activity that injects the DataLayer through LibsComponent, exposes it to subclasses and
 * callers, and shows short toasts.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;

import javax.inject.Inject;

/**
 * Base activity of the compulsory learning pages; the DataLayer is injected before
 * onBaseCreate of the subclass runs.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Inject
    DataLayer mDataLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the field is already set for anything the base class's
        // onCreate triggers. Moving it later would leave getDataLayer() returning null there.
        LibsComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected void showMessage(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
