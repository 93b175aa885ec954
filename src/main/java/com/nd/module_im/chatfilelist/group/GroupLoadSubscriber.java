/*
 * Waits on a look-up stream only to learn when it ends. Emitted values are ignored, and completion
 * and failure lead to the same UI update.
 */
package com.nd.module_im.chatfilelist.group;

import android.os.Handler;
import android.os.Looper;

import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferItem;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Ends the group look-up of an empty group file list: once the group and the user's role are
 * known (or the look-up failed), the empty list is shown with "more" enabled only when
 * {@link GroupFileListPresenter#hasMore()} allows it. The look-up runs on the io thread, so the view is
 * updated through the main looper.
 */
class GroupLoadSubscriber extends Subscriber<Object> {
    final GroupFileListPresenter presenter;

    GroupLoadSubscriber(GroupFileListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        // Rx delivers either onCompleted or onError to a stream, so show runs once per look-up.
        show();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        show();
    }

    @Override
    public void onNext(Object o) {
    }

    private void show() {
        // A new Handler on the main looper is made on each call, so show can be called from any
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The view may have been detached by the time the post runs, and then nothing is
                // shown.
                if (presenter.view == null) {
                    return;
                }
                FileListData result = new FileListData();
                // Finished is false and the item list is empty, so the only information taken from
                // the presenter is the hasMore flag.
                result.setFinished(false);
                result.setHasMore(presenter.hasMore());
                result.setItems(new ArrayList<TransferItem>());
                presenter.view.showFileList(result);
            }
        });
    }
}
