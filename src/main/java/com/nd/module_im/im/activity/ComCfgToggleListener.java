/*
 * Handles each toggle on the common settings screen by view id. Notification flags are saved as 1
 * or 0 in the shared settings store, group recommendation is passed to the activity's presenter,
 * and spell check is saved as a boolean.
 */
package com.nd.module_im.im.activity;

import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.sdp.imapp.fix.Hack;

class ComCfgToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ComCfgActivity activity;

    ComCfgToggleListener(ComCfgActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unknown ids fall through every branch and change nothing.
        int id = button.getId();
        // For new-message disturb, the activity is updated after saving when the toggle is
        // switched on, and before saving when it is switched off.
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
        } else if (id == R.id.sw_spell_check) {
            // Unlike the other flags, spell check is stored as a Boolean rather than as 1 or 0.
            SettingsProvider.getInstance().setSpellCheckEnabled(Boolean.valueOf(isChecked));
        }
    }

}
