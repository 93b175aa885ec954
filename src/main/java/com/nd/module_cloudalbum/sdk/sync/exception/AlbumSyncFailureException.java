/*
 * Sync failure for an album, optionally wrapping the underlying error.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumSyncFailureException extends AbstractSyncException {

    public AlbumSyncFailureException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumSyncFailureException(Throwable rawException) {
        // The cause goes only into the inherited rawException field, not into getCause();
        // successCount and totalCount stay at zero.
        super.rawException = rawException;
    }
}
