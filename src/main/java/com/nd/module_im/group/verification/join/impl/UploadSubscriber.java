/*
 * Waits on the platter's upload stream on behalf of PhotoJoinPresenter. Progress events are
 * ignored. On completion it releases uploadSubscription, gathers the dentry id of each
 * VerificationImageTile and starts the join with the callback's note. On error it releases the
 * subscription and reports finish, then the error.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.PlatterUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.module_im.group.verification.platter.VerificationImageTile;

import java.util.List;

import rx.Subscriber;

class UploadSubscriber extends Subscriber<UploadProgress> {

    final PhotoJoinPresenter presenter;
    /**
     * Shared list, created empty in subscribeUploadCompletion; ids are appended here.
     */
    final List dentryIds;

    UploadSubscriber(PhotoJoinPresenter presenter, List dentryIds)
    {
        this.presenter = presenter;
        this.dentryIds = dentryIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(UploadProgress uploadProgress) {
        onProgress(uploadProgress);
    }

    /**
     * Per-file progress is received but not used.
     */
    public void onProgress(UploadProgress uploadProgress) {
    }

    @Override
    public void onCompleted() {
        // Clearing the field marks the upload stage as done; joinWithNote sets joinSubscription
        // within the same main-thread call.
        if (presenter.uploadSubscription != null) {
            presenter.uploadSubscription.unsubscribe();
            presenter.uploadSubscription = null;
        }
        if (presenter.view != null) {
            List<BaseTile> tiles = PlatterUtils.getExistedTiles(presenter.view.getPlatter().getAllTiles(), VerificationImageTile.class);
            // 上传的附件Dentry信息
            if (tiles != null && tiles.size() > 0) {
                for (BaseTile tile : tiles) {
                    // The instanceof check guards the cast in case the helper returns other tile
                    // types.
                    if (tile instanceof VerificationImageTile) {
                        dentryIds.add(((VerificationImageTile) tile).getDentryID());
                    }
                }
                presenter.joinWithNote(presenter.view.getNote(), dentryIds);
            } else {
                // With no image tiles, the join goes ahead with a null attachment list rather than
                // an empty one.
                presenter.joinWithNote(presenter.view.getNote(), null);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.uploadSubscription != null) {
            presenter.uploadSubscription.unsubscribe();
            presenter.uploadSubscription = null;
        }
        TransportLogUtils.printInvokeStacks();
        e.printStackTrace();
        if (presenter.view != null) {
            presenter.view.onFinish();
            presenter.view.onError(e);
        }
    }
}
