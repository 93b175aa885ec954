/*
 * Declares the dependency graph for the performance screens, supplied by PerformanceModule.
 * @Singleton matches the module's singleton bindings, so application, operator and error are
 * shared per component. The inject methods fill fields in the listed activities, fragment and
 * view.
 */
package com.nd.sdp.appraise.performance;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdp.appraise.performance.activity.ChildrenPerformanceActivity;
import com.nd.sdp.appraise.performance.activity.PerformanceDetailActivity;
import com.nd.sdp.appraise.performance.base.BaseActivity;
import com.nd.sdp.appraise.performance.detail.DetailViewImpl;
import com.nd.sdp.appraise.performance.fragment.PerformanceBaseFragment;
import com.nd.sdp.parentreport.children.SelectChildrenActivity;
import com.nd.sdp.performance.IPerformanceOperator;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PerformanceModule.class})
public interface PerformanceCmp {
    // Exposes these three bindings to callers that need them without field injection.
    Application application();
    IPerformanceOperator operator();
    IError error();

    void inject(SelectChildrenActivity activity);
    void inject(ChildrenPerformanceActivity activity);
    void inject(PerformanceBaseFragment fragment);
    void inject(PerformanceDetailActivity activity);
    void inject(BaseActivity activity);
    void inject(DetailViewImpl view);
}
