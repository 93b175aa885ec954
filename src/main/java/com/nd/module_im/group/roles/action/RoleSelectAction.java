/*
 * Starts the role template step once members have been chosen. select ignores a null or empty name
 * list and shows a toast when there is no network. Otherwise it shows a blocking progress dialog
 * while GroupRoleManager loads all templates on an io thread. The result arrives on the main
 * thread in a RoleTemplateSubscriber, which closes the dialog and opens the next screen with the
 * same names and requestCode.
 */
package com.nd.module_im.group.roles.action;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 角色选择
 */

public class RoleSelectAction implements SelectMemberActivity.Action {

    public RoleSelectAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void select(Activity activity, ArrayList<String> names, int requestCode) {
        if (names == null || names.size() == 0) {
            // 没有选择成员时，不做处理
            return;
        }

        boolean isNetworkAvaiable = NetWorkUtils.isNetworkAvaiable(activity);
        if (!isNetworkAvaiable) {
            ToastUtils.display(activity, R.string.im_chat_network_error);
        } else {
            // 有网络
            final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(R.string.im_chat_group_role_loading)
                    .build();
            dialog.show();

            // subscribeOn moves the fetch off the main thread, and observeOn brings the callbacks
            // back to it, where the subscriber can dismiss the dialog and start activities.
            GroupRoleManager.INSTANCE.getAllTemplateObservable(activity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RoleTemplateSubscriber(this, dialog, activity, names, requestCode));
        }
    }

}
