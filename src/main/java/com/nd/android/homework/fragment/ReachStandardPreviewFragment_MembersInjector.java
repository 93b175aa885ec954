/*
 * Dagger members injector for ReachStandardPreviewFragment. injectMembers first runs the injector
 * for the BaseMvpFragment supertype and then sets mObjectMapperUtils from its provider, so
 * inherited fields are filled before the fragment's own field.
 */
package com.nd.android.homework.fragment;

import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.ReachStandardPreviewFragmentView;
import com.nd.android.homework.presenter.ReachStandardPreviewFragmentPresenter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReachStandardPreviewFragment_MembersInjector
        implements
        MembersInjector<ReachStandardPreviewFragment> {
    private final
    MembersInjector<BaseMvpFragment<
            ReachStandardPreviewFragmentView,
            ReachStandardPreviewFragmentPresenter>> supertypeInjector;
    private final Provider<ObjectMapperUtils> mObjectMapperUtilsProvider;

    public ReachStandardPreviewFragment_MembersInjector(
            MembersInjector<
                    BaseMvpFragment<
                            ReachStandardPreviewFragmentView,
                            ReachStandardPreviewFragmentPresenter>> supertypeInjector,
            Provider<ObjectMapperUtils> mObjectMapperUtilsProvider) {
        // These asserts are checked only when assertions are enabled at runtime.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mObjectMapperUtilsProvider != null;
        this.mObjectMapperUtilsProvider = mObjectMapperUtilsProvider;
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public void injectMembers(ReachStandardPreviewFragment instance) {
        // A null instance is rejected before either injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // get() is called on every injection. Whether it returns a shared instance depends on how
        // ObjectMapperUtils is bound.
        instance.mObjectMapperUtils = mObjectMapperUtilsProvider.get();
    }

    /**
     * Static factory that takes the same two arguments as the constructor.
     */
    public static MembersInjector<ReachStandardPreviewFragment> create(
            MembersInjector<BaseMvpFragment<ReachStandardPreviewFragmentView, ReachStandardPreviewFragmentPresenter>> supertypeInjector, Provider<ObjectMapperUtils>
            mObjectMapperUtilsProvider) {
        return
                new ReachStandardPreviewFragment_MembersInjector(supertypeInjector, mObjectMapperUtilsProvider);
    }
}
