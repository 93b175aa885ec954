package com.nd.smartcan.frame.command;

/**
 * Receives the outcome of a {@link Command}, on the main thread.
 */
public interface CommandCallback<T> {
    void onSuccess(T result);

    /**
     * Gets the exception execute threw, in place of onSuccess.
     */
    void onFail(Exception e);
}
