/*
 * Dagger members injector that sets the fragment's presenter field from a Provider. injectMembers
 * rejects a null fragment. The static helper does the same assignment without that check. Both
 * read the field directly, which works because it is package-private in the same package.
 */
package com.nd.sdp.parentreport.today.fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.presenter.PracticeAccuracyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PracticeAccuracyFragment_MembersInjector implements MembersInjector<PracticeAccuracyFragment> {
    private final Provider<PracticeAccuracyPresenter> mPracticeAccuracyPresenterProvider;

    public PracticeAccuracyFragment_MembersInjector(Provider<PracticeAccuracyPresenter> mPracticeAccuracyPresenterProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert mPracticeAccuracyPresenterProvider != null;
        this.mPracticeAccuracyPresenterProvider = mPracticeAccuracyPresenterProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<PracticeAccuracyFragment> create(Provider<PracticeAccuracyPresenter> mPracticeAccuracyPresenterProvider) {
        return new PracticeAccuracyFragment_MembersInjector(mPracticeAccuracyPresenterProvider);
    }

    @Override
    public void injectMembers(PracticeAccuracyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection takes whatever instance the provider returns at that moment.
        instance.mPracticeAccuracyPresenter = mPracticeAccuracyPresenterProvider.get();
    }

    public static void injectMPracticeAccuracyPresenter(PracticeAccuracyFragment instance, Provider<PracticeAccuracyPresenter> mPracticeAccuracyPresenterProvider) {
        instance.mPracticeAccuracyPresenter = mPracticeAccuracyPresenterProvider.get();
    }
}
