/*
 * Fans invite events out to a list of registered listeners while itself acting as one such
 * listener, so one source can notify many. Adding and removing lock on this instance. Each
 * notification first copies the current list into an array under that lock, then calls the
 * listeners outside it, so a callback may add or remove observers without changing the pass in
 * progress.
 */
package com.nd.android.conf.sdk.comm.observable;

import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CnfInviteResultObservable implements ICnfInviteResultListener {

    /**
     * Guarded by this instance's lock; holds each listener at most once, and registration order is
     * also call order.
     */
    private List<ICnfInviteResultListener> observers =
            new ArrayList<ICnfInviteResultListener>();

    public CnfInviteResultObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addObserver(ICnfInviteResultListener observer) {
        // Null is rejected before locking, and the contains check makes re-adding a registered
        // listener a no-op.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public synchronized void deleteObserver(ICnfInviteResultListener observer) {
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    /**
     * Returns null when nothing is registered, so callers skip the loop; with two observers it
     * returns a new two-element array in list order.
     */
    private synchronized ICnfInviteResultListener[] getNotifyArray() {

        int size = observers.size();

        ICnfInviteResultListener[] arrays = null;

        if(size == 0) {
            arrays=null;
        } else {
            arrays = new ICnfInviteResultListener[size];
            observers.toArray(arrays);
        }

        return arrays;
    }

    @Override
	public void onRcvInvite(String id) {
        // If a listener throws, delivery stops and the listeners after it in the array are not
        // called.
        ICnfInviteResultListener[] arrays = getNotifyArray();

        if (null != arrays) {
            for (ICnfInviteResultListener observer : arrays) {
                observer.onRcvInvite(id);
            }
        }
    }

    @Override
	public void onResult(String id, int result, String errorMessage) {
        ICnfInviteResultListener[] arrays = getNotifyArray();

        if (null != arrays) {
            for (ICnfInviteResultListener observer : arrays) {
                observer.onResult(id, result, errorMessage);
            }
        }
    }

    @Override
	public void onSendInvite(String id) {
        ICnfInviteResultListener[] arrays = getNotifyArray();

        if (null != arrays) {
            for (ICnfInviteResultListener observer : arrays) {
                observer.onSendInvite(id);
            }
        }
    }
}
