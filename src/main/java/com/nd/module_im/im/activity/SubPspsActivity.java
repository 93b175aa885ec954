/*
 * A FoldedConversationListActivity that only supplies its presenter, a
 * SubPspConversationPresenter, and its title. Everything else is inherited from that base class.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.presenter.impl.SubPspConversationPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The subscription accounts' conversations folded in the recent list.
 */
public class SubPspsActivity extends FoldedConversationListActivity {

    public SubPspsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, as Android requires.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SubPspsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected IFoldedConversationPresenter createPresenter() {
        // The presenter is given this activity as its view.
        return new SubPspConversationPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_sub_psp_group;
    }
}
