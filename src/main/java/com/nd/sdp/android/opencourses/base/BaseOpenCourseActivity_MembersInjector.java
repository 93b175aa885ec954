/*
 * Fills the injected fields of a BaseOpenCourseActivity. It first delegates to the superclass
 * injector, then sets mDataLayer from the provider it holds. The create method is a static factory
 * equal to calling the constructor.
 */
package com.nd.sdp.android.opencourses.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.android.opencourses.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseOpenCourseActivity_MembersInjector implements MembersInjector<BaseOpenCourseActivity> {

    public BaseOpenCourseActivity_MembersInjector(
            MembersInjector<BaseEleCompatActivity> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // These asserts are checked only when assertions are enabled on the JVM.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(BaseOpenCourseActivity instance) {
        // A null target is rejected with an explicit NullPointerException before any injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected first, then this class's own field.
        supertypeInjector.injectMembers(instance);
        // Each injection asks the provider again; whether instances are shared depends on how the
        // provider is bound.
        instance.mDataLayer = mDataLayerProvider.get();
    }

    private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public static MembersInjector<BaseOpenCourseActivity> create(
            MembersInjector<BaseEleCompatActivity> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new BaseOpenCourseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
    }
}
