/*
 * Callback invoked by method name with variadic arguments, returning a result or throwing.
 */
package com.nd.hy.android.commons.bridge;

public interface MethodDelegate<T> {
    Object onCall(String methodName, T... args) throws Exception;
}
