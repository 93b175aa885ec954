/*
 * Module that keeps one FileListContent view and creates browser presenters for it.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.contract.DentryBrowserPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListContentModule {

    private final FileListContent content;

    public FileListContentModule(FileListContent content) {
        this.content = content;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No scope annotation, so each request makes a new presenter-package DentryListPresenter,
     * typed as the DentryBrowserPresenter contract.
     */
    @Provides
    public DentryBrowserPresenter provideContentPresenter(){
        return new DentryListPresenter(content);
    }
}
