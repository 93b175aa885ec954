package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.DentryOperationPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton bindings in AppModule live once per component instance, so one NetDiskComponent should
 * be shared.
 */
@Singleton
@Component(modules = {
        AppModule.class,
})
public interface NetDiskComponent {


    void injectFileListAdapter(FileListAdapter object);

    void injectLocalFileUtil(LocalFileUtil object);

    void injectUploadingViewHolder(UploadingAdapter.VH object);

    void injectFileViewHolder(FileListAdapter_List.FileViewHolder object);


    void injectDentryListPresenterImpl(DentryListPresenterImpl object);

    void injectDentryOperationPresenter(DentryOperationPresenter object);

    void injectDentryListPresenter(DentryListPresenter object);


    // Each build method takes the module instance that carries the screen's own state, and returns
    // a subcomponent that can also see the bindings of this component.
    DirectoryListSubcomponent buildDirectoryListSubcomponent(
            DirectoryListModule
                    directoryListModule);

    FileListSubcomponent buildFileListSubcomponent(
            FileListModule
                    fileListModule);

    FileListContentSubcomponent buildFileListContentSubcomponent(
            FileListContentModule
                    fileListContentModule);

    UploadingSubcomponent buildUploadingSubcomponent(
            UploadingModule
                    uploadingModule);

    void injectTransmitPresenterImpl(TransmitPresenterImpl object);

    // The parameter name differs from the type; injection goes by the type
    // ChooseNetDiskFileActivity.
    void injectChooseNetDiskFileActivity(ChooseNetDiskFileActivity chooseToUploadActivity);
}
