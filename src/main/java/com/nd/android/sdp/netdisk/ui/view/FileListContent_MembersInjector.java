/*
 * Fills the two @Inject fields of FileListContent, mPresenter and mNetDiskSdk, from Dagger
 * providers after running the FrameLayout supertype injector. The create factory and the
 * constructor both take the same three dependencies in the same order.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.widget.FrameLayout;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.ui.contract.DentryBrowserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListContent_MembersInjector implements MembersInjector<FileListContent> {
    private final MembersInjector<FrameLayout> supertypeInjector;
    private final Provider<DentryBrowserPresenter> mPresenterProvider;
    private final Provider<NetDiskManager> mNetDiskSdkProvider;

    public FileListContent_MembersInjector(
            MembersInjector<FrameLayout> supertypeInjector,
            Provider<DentryBrowserPresenter> mPresenterProvider,
            Provider<NetDiskManager> mNetDiskSdkProvider) {
        // These asserts act only when the JVM runs with assertions enabled; otherwise a null
        // provider fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mNetDiskSdkProvider != null;
        this.mNetDiskSdkProvider = mNetDiskSdkProvider;
    }

    @Override
    public void injectMembers(FileListContent instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected first, then the presenter, then the manager; each
        // provider's get() decides whether a new or shared instance is returned.
        supertypeInjector.injectMembers(instance);
        instance.mPresenter = mPresenterProvider.get();
        instance.mNetDiskSdk = mNetDiskSdkProvider.get();
    }

    public static MembersInjector<FileListContent> create(
            MembersInjector<FrameLayout> supertypeInjector,
            Provider<DentryBrowserPresenter> mPresenterProvider,
            Provider<NetDiskManager> mNetDiskSdkProvider) {
        return new FileListContent_MembersInjector(
                supertypeInjector, mPresenterProvider, mNetDiskSdkProvider);
    }
}
