/*
 * Failure handler for the add-member invite. On the main thread it closes the progress dialog and
 * toasts a text chosen by ErrorMessages from the throwable, with the add-member-failed string as
 * the fallback resource.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

//发送失败
class SelectMemberActivityAddMemberActionErrorAction implements Action1<Throwable> {

    SelectMemberActivityAddMemberActionErrorAction(SelectMemberActivity.AddMemberAction action, MaterialDialog dialog, Activity activity) {
        super();
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        dialog.dismiss();
        // Unlike the success path, the activity is not finished, so the selection stays on screen
        // and the user can try again.
        Toast.makeText(activity, ErrorMessages.messageOrResource(throwable, R.string.im_chat_add_group_member_failed), Toast.LENGTH_SHORT).show();
    }



    /**
     * Used as the toast context.
     */
    final Activity activity;

    final MaterialDialog dialog;

    final SelectMemberActivity.AddMemberAction action;

}
