/*
 * Retries the join with the entered password through a new GroupJoiner. It reuses the original
 * JoinCallback, so pending state and errors reach the same caller.
 */
package com.nd.module_im.group.join.payment;

import com.nd.module_im.group.dialog.JoinPasswordDialog;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.sdp.imapp.fix.Hack;

class PasswordInputCallback implements JoinPasswordDialog.PasswordInputListener {
    final PasswordClickCallback owner;

    PasswordInputCallback(PasswordClickCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(CharSequence input) {
        GroupJoiner joiner = new GroupJoiner();
        // 这里将服务器端返回的policy传递下
        joiner.setPolicy(owner.owner.policy);
        joiner.join(owner.context, owner.groupId, input.toString(), owner.callback);
    }
}
