// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.bridge;

/**
 * The result of an asynchronous native method, settled once.
 */
public interface Promise {

    void resolve(Object value);

    void reject(Throwable reason);
}
