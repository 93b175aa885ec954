/*
 * Supplies one shared RxJava transformer that moves subscription onto the io scheduler on devices
 * listed by MPAnrKillerList and otherwise passes the observable through unchanged.
 */
package com.nd.sdp.ele.android.video.engine.mp.util;

import android.os.Build;

import com.nd.sdp.ele.android.video.engine.mp.MPAnrKillerList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TransformerUtil {
    // On listed devices the work is moved to the io scheduler
    private static final Observable.Transformer sTransformer = o -> {
        if (MPAnrKillerList.isInList(Build.DEVICE)) {
            return ((Observable) o).subscribeOn(Schedulers.io());
        } else {
            return o;
        }
    };

    public TransformerUtil() {
    }


    /**
     * Returns the same raw instance for every T, which works because the transformer never changes
     * item types.
     */
    public static <T> Observable.Transformer<T, T> getsTransformer() {
        return sTransformer;
    }
}
