/*
 * Handles the detail dialog choices on the video detail screen. Delete and forward dismiss the
 * dialog when present and pass the screen's favorite to the presenter, or show the short "null"
 * tip toast when it is unset. Open dismisses the dialog and, if the screen holds a non-empty
 * videoUrl, navigates to it as a page through AppFactory's goPage. Copy and refresh do nothing.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class VideoDetailDialogListener implements CollectionsDetailDialog.ItemClickLintener {

    final CollectionsVideoDetailActivity activity;
    final CollectionsDetailDialog dialog;

    VideoDetailDialogListener(CollectionsVideoDetailActivity activity, CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void delete() {
        if(dialog != null) {
            dialog.dismiss();
        }

        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast
                    .LENGTH_SHORT).show();
        } else {
            activity.presenter.deleteFavorite(activity.favorite);
        }
    }

    @Override
    public void forward() {
        if(dialog != null) {
            dialog.dismiss();
        }

        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast
                    .LENGTH_SHORT).show();
        } else {
            activity.presenter.forward(activity, activity.favorite);
        }
    }

    @Override
    public void copy() {

    }

    @Override
    public void open() {
        if(dialog != null) {
            dialog.dismiss();
        }

        // An empty or null videoUrl just closes the dialog, with no feedback to the user.
        if(!TextUtils.isEmpty(activity.videoUrl)) {
            AppFactory.instance().goPage(activity, activity.videoUrl);
        }
    }

    @Override
    public void refresh() {

    }
}
