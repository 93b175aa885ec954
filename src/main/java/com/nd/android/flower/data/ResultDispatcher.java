package com.nd.android.flower.data;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import com.nd.android.flower.listener.ResultListener;

/**
 * The result dispatcher.
 *
 */
public class ResultDispatcher {

    /**
     * The single instance.
     */
    private static ResultDispatcher instance;

    /**
     * The listener list.
     */
    private final List<ResultListener> listeners = new ArrayList<>();

    /**
     * Returns the single instance of {@link ResultDispatcher}.
     *
     * @return The instance of {@link ResultDispatcher}
     */
    public static synchronized ResultDispatcher getInstance() {
        // Lazily created under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new ResultDispatcher();
        }

        return instance;
    }

    /**
     * Creates a new instance of {@link ResultDispatcher}.
     */
    private ResultDispatcher() {
        // Never true at run time; the branch only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Add a result listener.
     *
     * @param listener The listener to add
     */
    public void addListener(final ResultListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // Removing first keeps each listener registered once and moves a re-added one to
                // the end of the call order.
                listeners.remove(listener);
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes a result listener.
     *
     * @param listener The listener to remove
     */
    public void removeListener(final ResultListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Dispatch result to result listeners.
     *
     * @param type
     *            Result type.
     * @param uid
     *            User id
     * @param msg
     *            Result message.
     */
    public void dispatchResult(final int type, final long uid, final String msg) {
        // Listeners are called in registration order on the calling thread.
        final List<ResultListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        if (!snapshot.isEmpty()) {
            for (ResultListener listener : snapshot) {
                listener.onResult(type, uid, msg);
            }
        }
    }

    /**
     * Clears the result listeners registration data from the instance and
     * resets it.
     */
    public void clear() {
        if (listeners != null) {
            listeners.clear();
        }

        // The next getInstance call builds a fresh dispatcher with no listeners.
        instance = null;
    }
}
