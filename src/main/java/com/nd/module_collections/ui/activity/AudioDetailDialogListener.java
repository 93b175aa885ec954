/*
 * Handles the delete and forward choices of the detail dialog on the audio detail screen. Each
 * choice dismisses the dialog if one was supplied and stops the shared audio player. It then
 * either hands the screen's current favorite to the screen's presenter or, when no favorite is
 * loaded, shows a short "null" tip toast. The copy, open and refresh choices do nothing.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class AudioDetailDialogListener implements CollectionsDetailDialog.ItemClickLintener {

    final CollectionsAudioDetailActivity activity;
    final CollectionsDetailDialog dialog;

    AudioDetailDialogListener(CollectionsAudioDetailActivity activity, CollectionsDetailDialog dialog) {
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

        // Stops the single shared player before the favorite is even checked, so playback ends
        // even when the null toast is shown below.
        AudioPlayer.getInstance().stop();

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
        AudioPlayer.getInstance().stop();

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

    }

    @Override
    public void refresh() {

    }
}
