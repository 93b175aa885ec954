/*
 * Report entry of the more-action bar, added by MoreActionBar for blogs not owned by the current
 * user; a click asks the bridge's canReport so the caller can handle it.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 举报
 *
 */
public class ReportMoreAction extends AbstractMoreAction {
    public ReportMoreAction(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getTitle() {
        return context.getString(R.string.weibo_report);
    }

    @Override
    int getIconRes() {
        return R.drawable.general_weibo_button_report;
    }

    @Override
    void onAction() {
        if (bridge != null && bridge.canReport()) {
            return;
        }
    }
}
