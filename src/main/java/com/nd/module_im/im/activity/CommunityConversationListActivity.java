/*
 * Supplies the title and the presenter for the folded conversation list;
 * FoldedConversationListActivity builds the list and drives the presenter. start launches it from
 * any context, adding NEW_TASK when the caller is not an activity.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.presenter.impl.CommunityConversationPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The department groups ("缘分群") folded in the recent list.
 */
public class CommunityConversationListActivity extends FoldedConversationListActivity {

    public CommunityConversationListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CommunityConversationListActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected IFoldedConversationPresenter createPresenter() {
        // Returns a new presenter on each call. The base class calls this once in onCreate and
        // quits the presenter in onDestroy.
        return new CommunityConversationPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_community_group;
    }
}
