/*
 * Handles a tap on the shade outside the platform panel: it records a cancel statistics event,
 * then posts "EVENTBUS_EXIST" with no payload; closing the page is left to whoever subscribes to
 * that event.
 */
package com.nd.android.socialshare.activity;

import android.view.View;

import com.nd.android.commons.bus.EventBus;

import utils.EventAspect;

/**
 * 点平台面板外的阴影：取消分享，关闭分享页
 */
class ShadeClickListener implements View.OnClickListener {

    final ShareFragment fragment;

    ShadeClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventAspect.statisticsEvent(v.getContext(), "social_share_menu_cancel", null);
        EventBus.postEvent("EVENTBUS_EXIST", null);
    }
}
