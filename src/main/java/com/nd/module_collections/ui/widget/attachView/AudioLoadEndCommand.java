/*
 * Runs after the loading animation of a successful audio download ends. It restores the voice icon
 * and background, then plays the downloaded audio if the local file now exists; otherwise it only
 * shows the icon.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;

class AudioLoadEndCommand implements NdLoading.AnimEndCommand {
    final AttachAudioView audioView;

    AudioLoadEndCommand(AttachAudioView audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute() {
        audioView.mIvContent.setImageResource(R.drawable.collections_icon_voice);
        audioView.setBackgroundResource(R.color.collections_attach_audio_color_14);

        // The existence check resolves the path again, but playback uses the mToPlayAudioUri set
        // by the download listener.
        if (audioView.isFileExit()) {
            audioView.startAudioPlayer(audioView.mToPlayAudioUri);
        } else {
            audioView.mIvContent.setVisibility(View.VISIBLE);
        }
    }
}
