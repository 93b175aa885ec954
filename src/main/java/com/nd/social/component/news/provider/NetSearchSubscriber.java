/*
 * Runs the network search for one subscription. It takes the keyword stored on the provider and
 * the offset and count from the condition, asks the news service for one page of "news" results,
 * and emits that page as a single list.
 */
package com.nd.social.component.news.provider;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.NewsServiceFactory;
import com.nd.social.newssdk.bean.SearchResultItem;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 新闻的搜索结果处理类
 */
class NetSearchSubscriber implements Observable.OnSubscribe<List<SearchResultItem>> {

    final NetSearchProvider provider;
    final ISearchCondition condition;

    NetSearchSubscriber(NetSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<SearchResultItem>> subscriber) {
        search(subscriber);
    }

    public void search(Subscriber<? super List<SearchResultItem>> subscriber) {
        try {
            // The keyword comes from the provider, not the condition, so it is whatever
            // getSearchObservable stored most recently.
            List<SearchResultItem> resultList = NewsServiceFactory.INSTANCE.getNewsService().search(provider.mKeyword, "news", condition.getOffset(), condition.getCount())
                    .getItems();
            subscriber.onNext(resultList);
        } catch (DaoException e) {
            // Only DaoException is caught here; any other exception propagates out of call.
            subscriber.onError(e);
            Logger.e("getSearchObservable, ", e.getMessage());
        }
        subscriber.onCompleted();
    }

}
