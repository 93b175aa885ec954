/*
 * Ends refresh indicators in CategoryNewsActivity when a pull-done event arrives from the page:
 * both the current child page and the index view stop.
 */
package com.nd.social.component.news.activity;

import com.nd.social.component.news.events.DonePullDownEvent;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.nnv.library.event.IEvent;

/**
 * 在界面线程处理网页发来的刷新完成事件
 */
class UiEventRunnable implements Runnable {

    final CategoryNewsActivity activity;
    final IEvent event;

    UiEventRunnable(CategoryNewsActivity activity, IEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, so views being torn down are not touched.
        if (activity.isFinishing()) {
            return;
        }
        // Other event types are ignored; parse runs before the indicators stop.
        if (event instanceof DonePullDownEvent || event instanceof DonePullUpEvent) {
            event.parse();
            NewsPullRefreshView current = activity.getCurrentWebView();
            if (current != null) {
                current.onRefreshComplete();
            }
            activity.indexView.onRefreshComplete();
        }
    }
}
