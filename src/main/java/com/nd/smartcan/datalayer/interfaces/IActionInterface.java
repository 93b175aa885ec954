package com.nd.smartcan.datalayer.interfaces;

import java.util.Map;

/**
 * An action run by a worker thread or a notification.
 */
public interface IActionInterface {
    /**
     * Runs the action with no parameters.
     */
    Object doAction();

    /**
     * @return the action's result; for a worker that quits when finished, non-null means done
     */
    Object doAction(Map<String, Object> params);
}
