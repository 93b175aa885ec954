/*
 * Receives the map returned by the favorites fetch on the main thread and logs its total entry
 * under the CollectionsTest tag. onCompleted and onError have empty bodies, so a failed fetch
 * produces no log output here.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class TimelinePhotosSubscriber extends Subscriber{
    private final RunTimelineFetchListener owner;

    TimelinePhotosSubscriber(RunTimelineFetchListener owner)
    {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast requires the upstream to emit MapScriptable values.
        logTimelineTotal((MapScriptable)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    // 输出时间线获取到的相片总数
    public void logTimelineTotal(MapScriptable scriptable)
    {
        // Nothing is logged when the map is null or has no total key.
        if (null != scriptable
                && scriptable.containsKey("total")) {
            Log.i("CollectionsTest", "Get timeline photos, total --> " + scriptable.get("total"));
        }
    }
}
