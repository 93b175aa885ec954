package com.nd.sdp.userinfoview.sdk.internal.interceptor;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stops requests of a component for a day after the server said that it knows no such component
 * or template.
 */
public interface IInterceptor {

    /**
     * True while the component is still stopped.
     */
    boolean shouldIntercept(String component);

    void addHttpException(String component, DaoException e);
}
