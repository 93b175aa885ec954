/*
 * Receives the loaded role templates and routes the user to the next screen. It holds the dialog,
 * activity, member names and request code handed over by RoleSelectAction, and it dismisses the
 * dialog on every outcome. On an error it shows a toast instead of navigating. A non-empty
 * template list opens GroupRoleTemplateActivity, while an empty one skips template choice and
 * opens one of two group join screens depending on
 * CompPage_GroupDetail.isUseAdvancedGroupVerification.
 */
package com.nd.module_im.group.roles.action;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.roles.activity.GroupRoleTemplateActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

import rx.Subscriber;

class RoleTemplateSubscriber extends Subscriber<List<RoleTemplate>> {
    final MaterialDialog dialog;
    final Activity activity;
    final ArrayList<String> names;
    final int requestCode;
    final RoleSelectAction owner;
    RoleTemplateSubscriber(RoleSelectAction owner,
                                   MaterialDialog dialog,
                                   Activity activity,
                                   ArrayList<String> names,
                                   int requestCode) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.names = names;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {
        dialog.dismiss();
    }

    public void onError(Throwable throwable) {
        dialog.dismiss();
        ToastUtils.display(activity, R.string.im_chat_group_role_loading_failed);
    }

    /**
     * The requestCode is passed on unchanged, so whichever screen opens reports back to the caller
     * of select.
     */
    public void onNext(List<RoleTemplate> templates) {
        dialog.dismiss();

        if (templates.size() > 0) {
            GroupRoleTemplateActivity.start(activity, names, templates, requestCode);
            return;
        }
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            CreateGroupJoinActivity.start(activity, names, requestCode);
            return;
        }
        CreateOldGroupJoinActivity.start(activity, names, requestCode);
    }
}
