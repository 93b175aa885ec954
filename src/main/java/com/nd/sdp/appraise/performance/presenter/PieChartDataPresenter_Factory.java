/*
 * Dagger factory that builds a PieChartDataPresenter on demand. On each get() it pulls the
 * operator and error handler from their providers, passes them to the constructor, and then runs
 * the members injector on the new instance. The static create method is the entry point that
 * generated component code uses to wire the three dependencies in.
 */
package com.nd.sdp.appraise.performance.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.performance.IPerformanceOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * 创建PieChartDataPresenter的工厂类
 */
public final class PieChartDataPresenter_Factory implements Factory<PieChartDataPresenter> {
    private final MembersInjector<PieChartDataPresenter> pieChartDataPresenterMembersInjector;
    private final Provider<IPerformanceOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public PieChartDataPresenter_Factory(MembersInjector<PieChartDataPresenter> pieChartDataPresenterMembersInjector, Provider<IPerformanceOperator> operatorProvider, Provider<IError> iErrorProvider) {
        // These asserts are checked only when Java assertions are enabled; otherwise a null
        // dependency is stored and fails later when used.
        assert pieChartDataPresenterMembersInjector != null;
        this.pieChartDataPresenterMembersInjector = pieChartDataPresenterMembersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
        assert iErrorProvider != null;
        this.iErrorProvider = iErrorProvider;
    }

    @Override
    public PieChartDataPresenter get() {
        // A new presenter is built on every call with fresh provider values; any reuse or scoping
        // is left to the caller.
        return MembersInjectors.injectMembers(pieChartDataPresenterMembersInjector, new PieChartDataPresenter(operatorProvider.get(), iErrorProvider.get()));
    }

    public static Factory<PieChartDataPresenter> create(MembersInjector<PieChartDataPresenter> pieChartDataPresenterMembersInjector, Provider<IPerformanceOperator> operatorProvider, Provider<IError> iErrorProvider) {
        return new PieChartDataPresenter_Factory(pieChartDataPresenterMembersInjector, operatorProvider, iErrorProvider);
    }
}
