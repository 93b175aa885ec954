/*
 * Top-level dependency graph built from AppModule and scoped @Singleton, so AppModule's singleton
 * providers yield one shared instance per component. Members-injection methods fill the @Inject
 * fields of adapters, view holders, presenters and the choose-file activity. The create methods
 * open per-screen subcomponents, each taking its own module and able to use every binding of this
 * parent. The component must be built first; the injected objects and subcomponents then draw on
 * the same singletons.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.DentryOperationPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
})
public interface NetDiskComponent {


    void injectFileListAdapter(FileListAdapter object);

    void injectLocalFileUtil(LocalFileUtil object);

    void injectUploadingViewHolder(UploadingAdapter.VH object);

    void injectFileViewHolder(FileListAdapter_List.FileViewHolder object);


    void injectDentryListPresenter(DentryListPresenterImpl object);

    void injectDentryOperationPresenter(DentryOperationPresenter object);

    void injectDentryBrowserPresenter(DentryListPresenter object);


    // Each call returns a new child graph around the given module; objects scoped in that child
    // live only as long as it does.
    DirectoryListSubcomponent createDirectoryListSubcomponent(
            DirectoryListModule
                    directoryListModule);

    FileListSubcomponent createFileListSubcomponent(
            FileListModule
                    fileListModule);

    FileListContentSubcomponent createFileListContentSubcomponent(
            FileListContentModule
                    fileListContentModule);

    UploadingSubcomponent createUploadingSubcomponent(
            UploadingModule
                    uploadingModule);

    // TransmitPresenterImpl and ChooseNetDiskFileActivity get no inject overload below, so callers
    // must use these names directly.
    void injectTransmitPresenter(TransmitPresenterImpl object);

    void injectChooseNetDiskFileActivity(ChooseNetDiskFileActivity chooseToUploadActivity);

    // The injected classes call inject(this) and plus(module); these forward to the methods above.
    default void inject(FileListAdapter object) { injectFileListAdapter(object); }

    default void inject(LocalFileUtil object) { injectLocalFileUtil(object); }

    default void inject(UploadingAdapter.VH object) { injectUploadingViewHolder(object); }

    default void inject(FileListAdapter_List.FileViewHolder object) { injectFileViewHolder(object); }

    default void inject(DentryListPresenterImpl object) { injectDentryListPresenter(object); }

    default void inject(DentryOperationPresenter object) { injectDentryOperationPresenter(object); }

    default void inject(DentryListPresenter object) { injectDentryBrowserPresenter(object); }

    // FileListContentModule is the only module with a plus shortcut; the other subcomponents are
    // opened only through their create methods.
    default FileListContentSubcomponent plus(FileListContentModule module) {
        return createFileListContentSubcomponent(module);
    }
}
