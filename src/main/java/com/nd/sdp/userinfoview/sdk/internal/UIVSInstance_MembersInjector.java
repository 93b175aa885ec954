/*
 * Gives UIVSInstance its logger: injectMembers takes one ILog from the provider and stores it in
 * the instance's mILog field, overwriting any earlier value.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field of UIVSInstance from its provider.
 */
public final class UIVSInstance_MembersInjector implements MembersInjector<UIVSInstance> {
    private final Provider<ILog> mILogProvider;

    public UIVSInstance_MembersInjector(Provider<ILog> mILogProvider) {
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
    }

    public static MembersInjector<UIVSInstance> create(Provider<ILog> mILogProvider) {
        return new UIVSInstance_MembersInjector(mILogProvider);
    }

    @Override
    public void injectMembers(UIVSInstance instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Until this runs mILog is null, and UIVSInstance.setCacheExpirationSecond then stores the
        // new value but skips its log line.
        instance.mILog = this.mILogProvider.get();
    }
}
