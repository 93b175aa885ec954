/*
 * Reacts to a user toggle of the no-disturb switch. It rejects the change when offline and ignores
 * taps while a save is in progress. Otherwise it shows a progress dialog, disables the switch and
 * saves the new value on an io thread. The result comes back on the main thread to the result or
 * error action, which sets the final switch state, dismisses the dialog and enables the switch
 * again.
 */
package com.nd.module_im.im.widget.friendDetail;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class NoDisturbCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SwitchCompatNoDisturb switchCompat;

    NoDisturbCheckListener(SwitchCompatNoDisturb switchCompat) {
        this.switchCompat = switchCompat;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        if (!Tools.isNetworkAvailable(switchCompat.getContext())) {
            CommonUtils.displayToast(switchCompat.getContext(), R.string.im_chat_network_unavailable);
            compoundButton.setChecked(!checked);
            return;
        }
        if (switchCompat.progressDialog != null && switchCompat.progressDialog.isShowing()) {
            return;
        }
        String title = switchCompat.getContext().getString(R.string.im_chat_friend_detail_set_no_disturb);
        String msg = switchCompat.getContext().getString(R.string.im_chat_friend_detail_setting_no_disturb);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(switchCompat.getContext());
        switchCompat.progressDialog = ActivityUtil.showProgressDialog(activity,
                switchCompat.progressDialog, title, msg);
        compoundButton.setEnabled(false);
        // !checked is the state before the tap. For example, turning the switch on gives
        // wasChecked=false, so the subscribe asks the manager for true and the result action sets
        // the switch to true on success.
        Observable.create(new NoDisturbSubscribe(this, !checked)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new NoDisturbResultAction(this, !checked), new NoDisturbErrorAction(this, !checked));
    }
}
