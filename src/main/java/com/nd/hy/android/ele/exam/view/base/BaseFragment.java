/*
 * Abstract fragment base that, once its parent calls afterCreate, has the app-wide AppComponent
 * inject its DataLayer field, which subclasses then read through getDataLayer.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.view.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 试卷组件Fragment最基类
 */
public abstract class BaseFragment extends BasePbmFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Subclasses such as HistoryResultListFragment call super.afterCreate before they use
        // getDataLayer, because the field is null until this line runs.
        AppComponent.Instance.get().inject(this);
    }

    /**
     * @return DataLayer 数据层
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
