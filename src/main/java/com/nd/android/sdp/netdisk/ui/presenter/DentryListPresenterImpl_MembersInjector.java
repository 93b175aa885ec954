/*
 * Dagger members injector that sets the package-private sdkManager field of a
 * DentryListPresenterImpl from a Provider. injectMembers delegates to injectSdk, which throws
 * NullPointerException for a null instance and asks the provider for a NetDiskManager on each
 * call.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DentryListPresenterImpl_MembersInjector
        implements MembersInjector<DentryListPresenterImpl> {
    private final Provider<NetDiskManager> sdkProvider;

    public DentryListPresenterImpl_MembersInjector(Provider<NetDiskManager> sdkProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider surfaces as
        // an exception in injectSdk.
        assert sdkProvider != null;
        this.sdkProvider = sdkProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<DentryListPresenterImpl> create(Provider<NetDiskManager> sdkProvider) {
        return new DentryListPresenterImpl_MembersInjector(sdkProvider);
    }

    @Override
    public void injectMembers(DentryListPresenterImpl instance) {
        injectSdk(instance);
    }

    public void injectSdk(DentryListPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.sdkManager = this.sdkProvider.get();
        }
    }
}
