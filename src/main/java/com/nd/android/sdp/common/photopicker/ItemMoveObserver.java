/*
 * Watches the drag screen's adapter for item moves. 100 ms after each move it renumbers the
 * affected items on the main thread through PositionUpdater and logs any failure with ErrorLogger.
 */
package com.nd.android.sdp.common.photopicker;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
* AdapterDataObserver to observe the move action of selected items
*/
class ItemMoveObserver extends RecyclerView.AdapterDataObserver {

    final DragImageActivity activity;

    /**
     * create observer
     * @param activity DragImageActivity
     */
    ItemMoveObserver(DragImageActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
        // Adding each timer to the activity's subscriptions lets the activity cancel pending
        // updates together; itemCount is ignored, and only the two positions define the range.
        activity.subscriptions.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionUpdater(this, fromPosition, toPosition), new ErrorLogger(this)));
    }
}
