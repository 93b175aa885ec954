/*
 * Menu entry for an official account whose label and click behavior depend on the account type
 * and, for "ENT", on getIs_visible. "SUB" and unknown types offer unfollow; "ENT" offers cancel
 * collection when getIs_visible is 1 and collect otherwise. Unfollow goes through a confirmation
 * dialog whose ConfirmUnfollowCallback calls unfollow. Collecting starts at once through
 * toggleCollection. Both report their outcome through toast actions.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class OfficialAccountMenuItem implements MenuItem {

    /**
     * Package-private and final so the success actions can read the account type.
     */
    @NonNull
    final OfficialAccountDetail account;

    public OfficialAccountMenuItem(@NonNull OfficialAccountDetail account) {
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        String text = "";
        // A switch on a String throws NullPointerException if getType returns null.
        switch (account.getType()) {
            case "SUB":
                text = context.getString(R.string.im_psp_unfollow);
                break;
            case "ENT":
                // Example: an "ENT" account with getIs_visible 1 gets the cancel collection title;
                // 0 or any other value gets the collect title.
                if(1 == account.getIs_visible()) {
                    //已收藏
                    text = context.getString(R.string.im_psp_cancle_collection);
                } else {
                    //未收藏
                    text = context.getString(R.string.im_psp_collect);
                }
                break;
            default:
                text = context.getString(R.string.im_psp_unfollow);
        }

        return text;
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();

        String content = "";
        // Unlike getTitle, the default branch leaves content empty, so an unknown type still opens
        // the dialog with no message text.
        switch (account.getType()) {
            case "SUB":
                //埋点
                EventAspect.triggerEvent("IM_home_news", "取消关注/");
                // The account name is shortened by truncateText before it goes into the
                // confirmation text.
                content = context.getString(R.string.im_psp_confirm_unfollow, OfficialAccountUtils.truncateText(account.getPsp_name()));
                break;

            case "ENT":
                //埋点
                EventAspect.triggerEvent("IM_home_news", "取消收藏");

                // The same getIs_visible check as in getTitle keeps the click in step with the
                // label shown.
                if(1 == account.getIs_visible()) {
                    //已收藏
                    content = context.getString(R.string.im_psp_cancle_collection);
                } else {

                    // Collecting skips the confirmation dialog; return keeps the dialog code below
                    // from running.
                    toggleCollection();
                    return;
                }
                break;
            default:
                break;
        }
        // Reached for "SUB", for collected "ENT" and for other types. Confirming in any of these
        // cases calls unfollow through ConfirmUnfollowCallback.
        OfficialAccountUtils.createDialog(context, R.string.im_psp_tip, content,
                new ConfirmUnfollowCallback(this),
                R.string.im_psp_psp_no_let_me_think, R.string.im_psp_psp_yes_i_want_to_unsubscribe).show();
    }

    final void unfollow() {
        // Unsubscribes by account id and type; the outcome goes to UnfollowSuccessAction or
        // UnfollowErrorAction.
        OfficialAccountUtils.unsubscribeOfficialAccount(account.getPsp_id(), account.getType())
                .subscribe(new UnfollowSuccessAction(this), new UnfollowErrorAction(this));
    }

    private void toggleCollection() {
        OfficialAccountUtils.subscribeOfficialAccount(account.getPsp_id(), account.getType())
                .subscribe(new CollectSuccessAction(this), new CollectErrorAction(this));
    }
}
