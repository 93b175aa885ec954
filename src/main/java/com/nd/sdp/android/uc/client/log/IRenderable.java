/*
 * Contract for turning a request or response value of type T into log text.
 */
package com.nd.sdp.android.uc.client.log;

public interface IRenderable<T> {
    String render(final T data);
}
