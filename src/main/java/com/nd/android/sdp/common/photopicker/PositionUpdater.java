/*
 * Renumbers drag screen items after a move: when the timer fires, it sets each PhotoIndex in the
 * moved range to its 1-based list index and notifies the adapter of each changed row.
 */
package com.nd.android.sdp.common.photopicker;

import com.nd.android.sdp.common.photopicker.entity.PhotoIndex;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PositionUpdater implements Action1{

    final ItemMoveObserver observer;
    final int fromPosition;
    final int toPosition;

    PositionUpdater(ItemMoveObserver observer, int fromPosition, int toPosition) {
        this.observer = observer;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        updatePositions((Long) o);
    }

    /**
     * Does nothing once the activity is finishing. A move from 5 to 2 updates indexes 2 through 5
     * and sets positions 3, 4, 5 and 6; the timer value is ignored.
     */
    public void updatePositions(Long timer) {
        if (!observer.activity.isFinishing()) {
            int startPosition = Math.min(fromPosition, toPosition);
            int endPosition = Math.max(fromPosition, toPosition) + 1;
            for (int i = startPosition; i < endPosition; i++) {
                ((PhotoIndex) observer.activity.photos.get(i)).position = i + 1;
                observer.activity.adapter.notifyItemChanged(i);
            }
        }
    }
}
