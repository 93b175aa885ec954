/*
 * Base activity that receives a DataLayer through dependency injection in afterCreate and offers
 * toast helpers taking either a message or a string resource id.
 */
package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.inject.component.AppComponent;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseWqCompatActivity extends BaseCoreCompatActivity {

    @Inject
    DataLayer mDataLayer;

    public BaseWqCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Until this runs, mDataLayer and getDataLayer() are null.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public void showToastMessage(String message) {
        ToastUtil.toast(this, message);
    }

    public void showToastMessage(int textId) {
        // Resolves the resource to text and reuses the String overload.
        showToastMessage(getString(textId));
    }
}
