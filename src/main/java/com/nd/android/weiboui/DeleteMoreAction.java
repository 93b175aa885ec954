/*
 * Delete entry of the more-action bar, added by MoreActionBar for blogs owned by the current user;
 * a click asks the bridge's canDelete so the caller can handle it.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除
 *
 */
public class DeleteMoreAction extends AbstractMoreAction {
    public DeleteMoreAction(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_delete);
    }

    @Override
    int getIconRes() {
        return R.drawable.general_weibo_button_delete;
    }

    @Override
    void onAction() {
        if (bridge != null && bridge.canDelete()) {
            return;
        }
    }
}
