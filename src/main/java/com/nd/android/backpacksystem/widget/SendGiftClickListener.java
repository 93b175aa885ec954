/*
 * Single click handler shared by the dialog's buttons, the recorded-message bar and both input
 * fields. onClick dispatches on the view id to play or stop the recording, delete it, open the
 * emotion or record panel, send, or collapse the panel. It reads and writes the dialog's
 * package-visible state, such as isPlaying, recordFilePath and faceMode.
 */
package com.nd.android.backpacksystem.widget;

import android.Manifest;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.sdp.imapp.fix.Hack;

import permissioncheck.PermissionUtil;

/**
 * 点击监听。
 */
class SendGiftClickListener implements View.OnClickListener {
    final SendGiftDialog dialog;

    SendGiftClickListener(SendGiftDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Tapping the recorded-message bar toggles playback by isPlaying; this handler never sets
        // isPlaying to true itself.
        if (R.id.llRecordMsg == viewId) {
            //播放
            if(dialog.isPlaying){
                AudioRecordPlayer.stop();
            }else {
                try {
                    AudioRecordPlayerConfig config = dialog.createPlayerConfig(dialog.recordFilePath);
                    AudioRecordPlayer.play(dialog.activity, config);
                } catch (Exception e) {
                    // If building the config or starting playback throws, isPlaying is forced to
                    // false, so the next tap tries to play again.
                    dialog.isPlaying = false;
                    e.printStackTrace();
                }
            }

        }
        else if (R.id.btnDeleteRecord == viewId) {
            // Playback is stopped before the file it may be reading is removed.
            AudioRecordPlayer.stop();
            dialog.deleteRecord();
        } else if (R.id.btnFace == viewId) {
            dialog.faceMode = true;
            dialog.showSmileyPanel(true);
            dialog.blessingInput.requestFocus();
            AppUtils.trackEvent(dialog.getContext(), "social_backpack_sendgift_insert_face");
        } else if (R.id.btnRecord == viewId) {
            // The record panel opens only after the permission is granted; see
            // RecordPermissionListener.onSuccess.
            RecordPermissionListener listener =new RecordPermissionListener(this);
            PermissionUtil.request(dialog.activity,listener, Manifest.permission.RECORD_AUDIO);
        } else if (R.id.btnSend == viewId) {
            dialog.sendGift();
            AppUtils.trackEvent(dialog.getContext(), "social_backpack_sendgift_send");
        } else if (dialog.sendCountInput.getId() == viewId || dialog.blessingInput.getId() == viewId) {
            //如果点击的是赠送数量或礼物留言输入框，收起表情及录音面板
            if (dialog.recordSmileyLayout.getVisibility() == View.VISIBLE) {
                // Tapping either input collapses the panel, but only when it is currently showing.
                dialog.hideSmileyPanel();
            }
        }
    }

}
