/*
 * Builds the generated DaggerProDataComponent with its default builder and registers it through
 * DataComponent.Instance.init; each init() call builds and registers a new component.
 */
package com.nd.hy.android.ele.evaluation.service.utils;

import com.nd.hy.android.ele.evaluation.service.inject.component.DaggerProDataComponent;
import com.nd.hy.android.ele.evaluation.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据层依赖注入的初始化类
 */
public class DataLayerManager {

    public DataLayerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }
}
