/*
 * Queries saved favorites synchronously through the AppFactory event
 * collection_get_favorites_event_sync, using a fixed set of test options. Only the first response
 * map goes to the subscriber. The owner listener supplies the context, and the blocking call runs
 * on whatever thread the observable is subscribed on.
 */
package com.nd.module_collections;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class FetchTimelinePhotosOnSubscribe implements Observable.OnSubscribe {
    private final RunTimelineFetchListener owner;

    FetchTimelinePhotosOnSubscribe(RunTimelineFetchListener owner)
    {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The cast assumes the subscriber accepts MapScriptable values.
        fetchTimelinePhotos((Subscriber<? super MapScriptable>) o);
    }

    public void fetchTimelinePhotos(Subscriber<? super MapScriptable> subscriber)
    {
        MapScriptable fetchOptions = new MapScriptable();
        String[] tags = new String[] {"测试标签1", "测试标签2"};
        fetchOptions.put("tags", tags);
        fetchOptions.put("keyword", "测试关键字");
        fetchOptions.put("type", "IMAGE");
        fetchOptions.put("source", "android");
        fetchOptions.put("source_id", "collection_test_1234");
        // Together with limit and orderby, this asks for the first page of at most 30 entries,
        // newest create_time first.
        fetchOptions.put("offset", 0);
        fetchOptions.put("limit", 30);
        fetchOptions.put("orderby", "create_time desc");
        MapScriptable[] results = AppFactory.instance().triggerEventSync(this.owner.context,
                "collection_get_favorites_event_sync",
                fetchOptions
        );
        // Only the first returned map is emitted; a null or empty array becomes an error instead.
        if (null != results
                && results.length > 0) {
            subscriber.onNext(results[0]);
        } else {
            subscriber.onError(new Exception("getFavoritesEventSync error"));
        }
        // Runs after either branch, so completion follows even an onError call.
        subscriber.onCompleted();
    }
}
