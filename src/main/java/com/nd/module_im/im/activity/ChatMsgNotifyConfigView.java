/*
 * Applies notification settings loaded by the common-config presenter to the notification settings
 * screen. It also gives the presenter a progress dialog the user can't cancel, toast messages, and
 * control over the group recommendation switch.
 */
package com.nd.module_im.im.activity;

import android.support.annotation.StringRes;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

class ChatMsgNotifyConfigView implements IComCfgPresenter.IView {
    final ChatMsgNotifySettingActivity activity;

    ChatMsgNotifyConfigView(ChatMsgNotifySettingActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadConfigSucs(Map<String, Boolean> configMap) {
        // Each of the three keys must be in the map: a missing key gives null, and unboxing that
        // null into boolean throws.
        boolean isChecked = configMap.get(SettingsProvider.KEY_NEW_MSG_DISTURB);
        if (isChecked) {
            activity.newMsgSwitch.setChecked(true);
            activity.setDisturbEnabled(true);
        } else {
            activity.newMsgSwitch.setChecked(false);
            activity.setDisturbEnabled(false);
        }
        isChecked = configMap.get(SettingsProvider.KEY_VOICE_DISTURB);
        activity.voiceDisturbSwitch.setChecked(isChecked);
        isChecked = configMap.get(SettingsProvider.KEY_VIBRATE_DISTURB);
        activity.vibrateSwitch.setChecked(isChecked);

    }

    @Override
    public void showPending(@StringRes int resId) {
        // The dialog is built once, indeterminate and not cancellable, then reused. Only the first
        // resId becomes its content, and later calls show the same text.
        if (activity.dialog == null) {
            activity.dialog = new MaterialDialog.Builder(activity)
                    .progress(true, 0).cancelable(false)
                    .progressIndeterminateStyle(false).content(resId).build();
        }
        activity.dialog.show();
    }

    @Override
    public void dismissPending() {
        if (activity.dialog != null) {
            // The dialog stays on the activity after cancel, so the next showPending reuses it.
            activity.dialog.cancel();
        }
    }

    @Override
    public void toast(@StringRes int resId) {
        ToastUtils.display(activity, resId);

    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(activity, msg);
    }

    @Override
    public void setGroupRecommendSwitch(boolean isChecked) {
        // The group recommendation row becomes visible whenever the presenter supplies a value for
        // it.
        activity.groupRecommendLayout.setVisibility(View.VISIBLE);
        activity.setGroupRecommendChecked(isChecked);
    }

    @Override
    public void reverseGroupRecommendSwitch() {
        // Sets the switch to the opposite of what it currently shows.
        activity.setGroupRecommendChecked(!activity.groupRecommendSwitch.isChecked());

    }

}
