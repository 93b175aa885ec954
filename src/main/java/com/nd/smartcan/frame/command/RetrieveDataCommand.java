package com.nd.smartcan.frame.command;

import java.util.Map;

/**
 * A command that delivers its data to a listener of its own (for example a cache listener that
 * hears first the cached and then the server data) instead of returning it.
 *
 * @param <T> the listener type
 */
public abstract class RetrieveDataCommand<T> {

    /**
     * Runs on a background thread.
     *
     * @param force true to drop the cached data and load again
     */
    public abstract void retrieveData(T listener, Map<String, Object> params, boolean force);

    /**
     * Runs this command in the background: retrieveData(listener, params, force).
     */
    public final void post(T listener, Map<String, Object> params, boolean force) {
        // Runs on a pool thread with no callback; retrieveData must report to the listener itself,
        // and a RuntimeException it throws is only logged.
        CommandHandler.postCommand(this, listener, params, force);
    }
}
