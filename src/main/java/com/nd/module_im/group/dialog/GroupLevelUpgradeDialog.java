/*
 * Shows a title-less dialog telling the user that a group reached a new level, with the group name
 * and level name filled into a string resource. Its confirm button dismisses it. Every dismissal,
 * including a back-key cancel, runs the overridden dismiss. That dismiss asks the group to reset
 * its last level ID on an IO thread and delivers the result on the main thread.
 */
package com.nd.module_im.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupLevelUpgradeDialog extends Dialog {

    private Context context;
    private Group group;
    private GroupLevelInfo levelInfo;

    private TextView tipsText;
    private Button confirmButton;

    public GroupLevelUpgradeDialog(@NonNull Context context, @NonNull Group group,
                                   @NonNull GroupLevelInfo levelInfo) {
        super(context);
        this.context = context;
        this.group = group;
        this.levelInfo = levelInfo;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        // Requesting the no-title feature has to happen before setContentView, or Android throws;
        // the transparent background lets the layout draw its own frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.im_chat_group_level_upgrade_dialog);

        // The back key closes it, a touch outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tipsText = (TextView) findViewById(R.id.tv_group_level_tips);
        confirmButton = (Button) findViewById(R.id.btn_group_level_confirm);

        String tips = context.getString(R.string.im_chat_group_level_upgrade_tips, group.getGroupName(),
                levelInfo.getLevelName());
        tipsText.setText(tips);

        confirmButton.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (group != null) {
            group.resetLastLevelID()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LevelResetSubscriber(this));
        }
    }
}
