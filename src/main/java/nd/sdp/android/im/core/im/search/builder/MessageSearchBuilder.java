/*
 * Public entry point for message searches, which keeps a requester that decides where and how the
 * search runs. inConversation and fromServer replace the requester with a new subclass instance,
 * while before, limit, offset and filter set values on the current one. Limit, offset and cut-off
 * values set before a switch carry over through the copy constructor. search defers the work to
 * subscription time.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于搜索消息的Builder类，可以从本地获取，也可以从服务器上获取
 */

public class MessageSearchBuilder implements IMessageSearchBuilder {

    /**
     * Starts as the global local-database search until a switch replaces it.
     */
    BaseSearchRequester request = new BaseSearchRequester();

    public MessageSearchBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageSearchBuilder inConversation(String conversationId) {
        // Reassigned because the requester returns a different object rather than changing itself.
        request = request.inConversation(conversationId);
        return this;
    }

    @Override
    public IMessageSearchBuilder fromServer() {
        request = request.fromServer();
        return this;
    }

    @Override
    public IMessageSearchBuilder before(long timestamp) {
        // Setters change the current requester in place; their return value is ignored.
        request.before(timestamp);
        return this;
    }

    @Override
    public IMessageSearchBuilder limit(int maxResults) {
        request.limit(maxResults);
        return this;
    }

    @Override
    public IMessageSearchBuilder offset(long offset) {
        request.offset(offset);
        return this;
    }

    @Override
    public IMessageSearchBuilder filter(IMessageSearchFilter filter) {
        request.filter(filter);
        return this;
    }

    @Override
    public Observable<ISearchResult> search(final String keyword) {

        // Nothing runs until subscription, and each subscription calls doSearch again on whatever
        // requester is current at that moment.
        return Observable.create(new Observable.OnSubscribe<ISearchResult>() {
            @Override
            public void call(Subscriber<? super ISearchResult> subscriber) {
                try {
                    subscriber.onNext(request.doSearch(keyword));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }


}
