/*
 * Turns a synchronous collection-save event into an RxJava Observable source. On subscribe, it
 * builds a fixed set of favorite parameters and fires collection_save_event_sync through
 * AppFactory with the listener's context. It then reports the first returned map to the
 * subscriber. The event call runs directly on whichever thread subscribes.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class SaveToCollectionOnSubscribe implements Observable.OnSubscribe {
    final RunFavoritesFetchListener listener;

    SaveToCollectionOnSubscribe(RunFavoritesFetchListener listener) {
        this.listener = listener;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Rx passes the subscriber untyped here, so it is cast before the work is handed on.
     */
    public void call(Object objectSubscriber) {
        Subscriber subscriber = (Subscriber)objectSubscriber;
        this.saveToCollectionSync(subscriber);
    }

    public void saveToCollectionSync(Subscriber<? super MapScriptable> subscriber) {
        long startTime = System.currentTimeMillis();
        MapScriptable params = new MapScriptable();
        params.put("icon", "http://betacs.content.example/v0.1/static/preproduction_content_cscommon/avatar/1000000001/1000000001.jpg");
        params.put("source", "");
        params.put("title", "wh测试3123123");
        params.put("link", "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=eb029d5d-2889-4698-bb9e-5d9dc3885f39");
        params.put("link_web", "http://business-course-gateway.dev.example/onetest/course/eb029d5d-2889-4698-bb9e-5d9dc3885f39");
        params.put("text", "asdfasdf");
        params.put("source_id", "eLearning-businesscourse_2-eb029d5d-2889-4698-bb9e-5d9dc3885f39");
        params.put("md5", "c6c88524bcfd7d81d5062e8d349bad2f");
        params.put("content_type", "LINK");
        // The elapsed time of this call is measured around it. A null or empty result array is
        // treated as failure below.
        MapScriptable[] favoritesInfoSync = AppFactory.instance().triggerEventSync(this.listener.context, "collection_save_event_sync", params);
        long endTime = System.currentTimeMillis();
        // Logs the elapsed milliseconds and the first map's result entry, or null when nothing
        // came back.
        Log.i("CollectionsDemo", "Test save to collection sync :: time-->" + String.valueOf(endTime - startTime) + " , " + (favoritesInfoSync != null && favoritesInfoSync.length > 0 ? favoritesInfoSync[0].get("result") : null));
        // Only the first returned map is emitted, and any further maps are ignored.
        if(favoritesInfoSync != null && favoritesInfoSync.length > 0) {
            subscriber.onNext(favoritesInfoSync[0]);
        } else {
            subscriber.onError(new Exception("getFavoritesEventSync error"));
        }

        subscriber.onCompleted();
    }
}
