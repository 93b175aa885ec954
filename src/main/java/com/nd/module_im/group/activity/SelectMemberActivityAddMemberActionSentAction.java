/*
 * Success handler for the add-member invite, run on the main thread. It closes the progress
 * dialog, toasts that the invitation was sent, returns RESULT_OK to the opener and closes the
 * selection screen.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

//发送完成
class SelectMemberActivityAddMemberActionSentAction implements Action1<Void> {

    SelectMemberActivityAddMemberActionSentAction(SelectMemberActivity.AddMemberAction action, MaterialDialog dialog, Activity activity) {
        super();
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void status) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.im_chat_invitation_sent), Toast.LENGTH_SHORT).show();
        // Set before finish so that it is delivered.
        activity.setResult(Activity.RESULT_OK);
        // A screen opened with start rather than startForResult also gets the result set, but
        // there is no caller waiting for it.
        activity.finish();
    }



    final Activity activity;

    final MaterialDialog dialog;

    final SelectMemberActivity.AddMemberAction action;

}
