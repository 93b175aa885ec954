/*
 * Builds the generated DaggerProAppComponent with its default builder and registers it through
 * AppComponent.Instance.init; each init() call builds and registers a new component.
 */
package com.nd.hy.android.ele.evaluation.service.utils;

import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.ele.evaluation.service.inject.component.DaggerProAppComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dagger2依赖注入的初始化类
 */
public class AppComponentManager {
    public AppComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
    }
}
