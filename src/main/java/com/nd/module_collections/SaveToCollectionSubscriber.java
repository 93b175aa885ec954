/*
 * Consumes a stream of MapScriptable results purely for logging, writing each one's "total" entry
 * at info level under the CollectionsDemo tag.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

/**
 * Subscriber that only logs the "total" entry of each emitted MapScriptable; completion and errors
 * are ignored.
 */
class SaveToCollectionSubscriber extends Subscriber{
    final RunFavoritesFetchListener listener;

    SaveToCollectionSubscriber(RunFavoritesFetchListener listener) {
        this.listener = listener;
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a compile-time
        // reference to Hack.
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * Empty, so the end of the stream leaves no trace in the log.
     */
    public void onCompleted() {
    }

    /**
     * Empty, so a failing source produces neither a log line nor a crash here.
     */
    public void onError(Throwable e) {
    }

    /**
     * Each emitted item is cast to MapScriptable, so any other type throws ClassCastException
     * here.
     */
    public void onNext(Object mapScriptable) {
        this.logTotal((MapScriptable) mapScriptable);
    }

    public void logTotal(MapScriptable mapScriptable) {
        // A null item or one without "total" logs nothing.
        if(mapScriptable != null && mapScriptable.containsKey("total")) {
            Object startTime = mapScriptable.get("total");
            // String concatenation prints the value through toString, and a "total" key mapped to
            // null prints as "null".
            Log.i("CollectionsDemo", "Get timeline photos, total --> " + startTime);
        }

    }
}
