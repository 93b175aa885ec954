/*
 * Argument-free callback that PayManager invokes once SDK initialization succeeds.
 */
package com.nd.paysdk;

public interface CallBack {
    public void callback();
}
