/*
 * Abstract dialog fragment base that, once its parent calls afterCreate, has the app-wide
 * AppComponent inject its DataLayer field, which subclasses then read through getDataLayer.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.view.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 试卷组件DialogFragment最基类
 */
public abstract class BaseDialogFragment extends BasePbmDialogFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A subclass that overrides afterCreate must call super first, or mDataLayer stays null.
        AppComponent.Instance.get().inject(this);
    }

    /**
     * @return DataLayer 数据层
     */
    public DataLayer getDataLayer() {
        // Returns null until afterCreate has run the injection.
        return mDataLayer;
    }
}
