/*
 * Handles one event from the news pages for a NewsActivity, dispatching on its type to set
 * category data, end pull refreshes, show the review dot, refresh read status, trigger a page
 * pull-down, or reload with the current language.
 */
package com.nd.social.component.news.activity;

import com.nd.social.component.news.c.UrlUtils;
import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.component.news.events.DonePullDownEvent;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.NewsListRefreshEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.component.news.events.ReviewNewsEvent;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.Utils;

/**
 * 在界面线程处理网页发来的事件：分类数据、刷新完成、待审核数、刷新已读、语言变化
 */
class EventRunnable implements Runnable {

    final NewsActivity activity;
    final IEvent event;

    EventRunnable(NewsActivity activity, IEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // A finishing activity ignores the event, so nothing touches views being torn down.
        if (activity.isFinishing()) {
            return;
        }
        // Read once; it may be null, which every branch using it checks.
        NewsPullRefreshView current = activity.getCurrentWebView();
        if (event instanceof CategoryEvent) {
            CategoryEvent categoryEvent = (CategoryEvent) event;
            // A category event applies when it names no activity or names this one, so other
            // instances ignore it.
            if (categoryEvent.activity == null || categoryEvent.activity == activity) {
                activity.setData((CategoryEvent.NewsCategory) categoryEvent.parse());
            }
        } else if (event instanceof DonePullDownEvent || event instanceof DonePullUpEvent) {
            event.parse();
            if (current != null) {
                current.onRefreshComplete();
            }
            // The index view's refresh is ended for both pull directions, whether or not a current
            // view exists.
            activity.indexView.onRefreshComplete();
        } else if (event instanceof ReviewNewsEvent) {
            activity.showReviewDot(((ReviewNewsEvent) event).getCount());
        } else if (event instanceof RefreshInteractionEvent || event instanceof NewsListRefreshEvent) {
            activity.doRefreshReadStatus();
        } else if (event instanceof PullDownRefreshEvent) {
            if (current != null) {
                UrlUtils.pullDownRefresh(current.getRefreshableView());
            }
        } else if (event instanceof NewsLanguageChangeEvent) {
            // Reloads only when the page has a URL, with the language added by Utils.addLanguage.
            if (current != null && current.getRefreshableView().getUrl() != null) {
                current.getRefreshableView().loadUrl(Utils.addLanguage(current.getRefreshableView().getUrl()));
            }
        }
    }
}
