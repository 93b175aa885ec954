/*
 * The same selection list as SelGroupsMyGroupsView, filled with the recent-group query instead.
 * getData is its only override, and the superclass constructor's init calls it.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择群组最近群聊列表view
 */
public class SelGroupsRecentGroupsView extends SelGroupsMyGroupsView {
    public SelGroupsRecentGroupsView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsRecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getData() {
        presenter.getRecentGroupList();
    }
}
