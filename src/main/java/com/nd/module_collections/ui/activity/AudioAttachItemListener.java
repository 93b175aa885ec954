/*
 * Attach-action callback tied to the audio detail screen, which it keeps a reference to; its
 * item-click handler ignores the view and favorite it is given and returns false every time.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

class AudioAttachItemListener implements AttachViewFactory.onAttachActionListener {

    final CollectionsAudioDetailActivity activity;

    AudioAttachItemListener(CollectionsAudioDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onAttachItemClick(View view, Favorite favorite) {
        return false;
    }
}
