/*
 * Fills the package-private fields of UIVSOperator from three Providers, one each for the log, the
 * invalid duration and the application context. injectMembers reads all three and assigns them;
 * the static inject methods each set one field. create is a static factory that wraps the
 * constructor.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIVSOperator_MembersInjector implements MembersInjector<UIVSOperator> {
    private final Provider<ILog> mILogProvider;
    private final Provider<Long> mInvalidDurationProvider;
    private final Provider<Context> mAppContextProvider;

    public UIVSOperator_MembersInjector(Provider<ILog> mILogProvider, Provider<Long> mInvalidDurationProvider, Provider<Context> mAppContextProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails at its first get.
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mInvalidDurationProvider != null;
        this.mInvalidDurationProvider = mInvalidDurationProvider;
        assert mAppContextProvider != null;
        this.mAppContextProvider = mAppContextProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<UIVSOperator> create(Provider<ILog> mILogProvider, Provider<Long> mInvalidDurationProvider, Provider<Context> mAppContextProvider) {
        return new UIVSOperator_MembersInjector(mILogProvider, mInvalidDurationProvider, mAppContextProvider);
    }

    @Override
    public void injectMembers(UIVSOperator instance) {
        // A null instance throws NullPointerException with a message instead of failing on the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mILog = this.mILogProvider.get();
            // The Long is unboxed into a long field, so a provider that returns null throws
            // NullPointerException here.
            instance.mInvalidDuration = this.mInvalidDurationProvider.get();
            instance.mAppContext = this.mAppContextProvider.get();
        }
    }

    /**
     * Unlike injectMembers, the static setters do not check instance for null, and each calls get
     * once per call.
     */
    public static void injectMILog(UIVSOperator instance, Provider<ILog> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMInvalidDuration(UIVSOperator instance, Provider<Long> mInvalidDurationProvider) {
        instance.mInvalidDuration = mInvalidDurationProvider.get();
    }

    public static void injectMAppContext(UIVSOperator instance, Provider<Context> mAppContextProvider) {
        instance.mAppContext = mAppContextProvider.get();
    }
}
