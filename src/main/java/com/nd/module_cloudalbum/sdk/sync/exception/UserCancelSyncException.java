/*
 * Sync error raised when the user cancels, optionally wrapping the underlying error.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

public class UserCancelSyncException extends AbstractSyncException {

    public UserCancelSyncException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserCancelSyncException(Throwable rawException) {
        // Only rawException is set here; the success and total counts remain zero unless a caller
        // assigns them.
        super.rawException = rawException;
    }
}
