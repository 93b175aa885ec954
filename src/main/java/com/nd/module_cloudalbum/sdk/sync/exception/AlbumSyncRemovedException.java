/*
 * Sync error marking an album as removed, optionally wrapping the underlying error.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumSyncRemovedException extends AbstractSyncException {

    public AlbumSyncRemovedException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlbumSyncRemovedException(Throwable rawException) {
        // Stored only in rawException; getCause() stays null, and both counts keep their default
        // of zero.
        super.rawException = rawException;
    }
}
