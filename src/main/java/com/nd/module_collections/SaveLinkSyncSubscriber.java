/*
 * Receives the saved favorite map on the main thread and logs its fav_id when present; errors and
 * completion are ignored.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class SaveLinkSyncSubscriber extends Subscriber {

    final SaveLinkSyncClickListener owner;
    SaveLinkSyncSubscriber(SaveLinkSyncClickListener owner){
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(Object res) {
        logSaveResult((MapScriptable)res);
    }

    public void logSaveResult(MapScriptable res){
        // A null map, or one without fav_id, is skipped without any log line.
        if(null != res && res.containsKey("fav_id")){
            Log.i("CollectionsDemo","collection_save_event_sync :: fav_id-->" + res.get("fav_id"));
        }
    }
}
