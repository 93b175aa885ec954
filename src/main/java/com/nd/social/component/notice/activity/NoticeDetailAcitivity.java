/*
 * Cordova-based web page for notices that reacts to events from the page: a refresh event reloads
 * the web view, and an org-tree close event is parsed.
 */
package com.nd.social.component.notice.activity;

import com.nd.social.component.notice.events.FinishOrgTreeEvent;
import com.nd.social.component.notice.events.NoticeRefreshEvent;
import com.nd.social.nnv.lib.base.CordovaNewBaseActivity;
import com.nd.social.nnv.lib.event.IEvent;

/**
 * 公告网页页面（公告列表、详情、发布等，地址在 intent 的 url 中）
 */
public class NoticeDetailAcitivity extends CordovaNewBaseActivity {

    @Override
    protected boolean isCreateViews() {
        return true;
    }

    @Override
    protected void setTitle(String title) {
        // The cast selects the framework's setTitle(CharSequence) overload; without it this call
        // would recurse into this String override.
        super.setTitle((CharSequence) title);
    }

    @Override
    public void onEvent(final IEvent event) {
        if (event instanceof NoticeRefreshEvent && appView != null) {
            // runOnUiThread makes sure the web view reload runs on the UI thread, whatever thread
            // delivered the event.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appView.reload();
                }
            });
        } else if (event instanceof FinishOrgTreeEvent) {
            // parse only fills the event's params field; its return value is not used here.
            event.parse();
        }
    }
}
