/*
 * Turns the outcome of a favorite deletion into a report on CollectionsComponentBridge. True leads
 * to reportDeleteSuccess with the normalised id, while false or an error leads to
 * reportDeleteFailure.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class DeleteFavoriteSubscriber extends Subscriber {
    private final CollectionsComponentBridge bridge;
    private final MapScriptable scriptable;

    DeleteFavoriteSubscriber(CollectionsComponentBridge bridge, MapScriptable scriptable)
    {
        this.bridge = bridge;
        this.scriptable = scriptable;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast requires the upstream to emit Boolean values.
        handleDeleteResult((Boolean) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("CollectionsComponentBridge", "deleteFavorite " + e.getMessage());
        bridge.reportDeleteFailure(e.getMessage());
    }

    public void handleDeleteResult(Boolean result)
    {
        // The Boolean is unboxed here, so a null result would throw; the upstream must emit
        // non-null values.
        if (result)
        {
            // The id is derived from fav_id the same way the delete request built it, so the
            // reported id matches the deleted one. For example, "0042" is reported as "42".
            String sid = String.valueOf(Long.valueOf((String) scriptable.get("fav_id")));
            bridge.reportDeleteSuccess(sid);
            return;
        }

        bridge.reportDeleteFailure("delete Favorite fail!");
    }
}
