/*
 * Enum singleton that holds the exam-center service. Its constructor asks the app component to
 * inject the field, so the service is set once, when INSTANCE is first used.
 */
package com.nd.hy.android.e.exam.center.main.view.inject;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;

import javax.inject.Inject;

/**
 * 对外部的包装类
 */

public enum DataLayerHelper {

    INSTANCE;

    @Inject
    DataLayer.ExamCenterService mExamCenterService;

    DataLayerHelper(){
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer.ExamCenterService getExamCenterService() {
        return mExamCenterService;
    }
}
