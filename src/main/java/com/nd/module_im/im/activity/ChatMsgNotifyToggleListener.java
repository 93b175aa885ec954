/*
 * Saves each notification toggle straight to the shared settings store as 1 or 0, picking the
 * setting by the button's view id. The group recommendation toggle goes through the activity's
 * presenter instead.
 */
package com.nd.module_im.im.activity;

import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.sdp.imapp.fix.Hack;

class ChatMsgNotifyToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ChatMsgNotifySettingActivity activity;

    ChatMsgNotifyToggleListener(ChatMsgNotifySettingActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        // Ids other than the four handled here fall through every branch and change nothing.
        int id = button.getId();

        // Turning new-message disturb on saves first and then updates the activity; turning it off
        // updates the activity first and then saves.
        if (id == R.id.tb_new_msg_disturb) {
            if (isChecked) {
                SettingsProvider.getInstance().setNewMsgDisturb(1);
                activity.setDisturbEnabled(true);
            } else {
                activity.setDisturbEnabled(false);
                SettingsProvider.getInstance().setNewMsgDisturb(0);
            }

        } else if (id == R.id.tb_voice_disturb) {
            if (isChecked) {
                SettingsProvider.getInstance().setVoiceDisturb(1);
            } else {
                SettingsProvider.getInstance().setVoiceDisturb(0);
            }

        } else if (id == R.id.tb_vibrate_disturb) {
            if (isChecked) {
                SettingsProvider.getInstance().setVibrateDisturb(1);
            } else {
                SettingsProvider.getInstance().setVibrateDisturb(0);
            }
        } else if (id == R.id.tb_group_recommend) {

            if (isChecked) {
                activity.presenter.setGroupRecommendStatus(true);
            } else {
                activity.presenter.setGroupRecommendStatus(false);
            }

        }
    }
}
