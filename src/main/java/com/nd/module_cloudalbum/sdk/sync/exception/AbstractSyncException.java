/*
 * Base checked exception for sync failures, holding the success count, total count and underlying
 * error as public fields.
 */
package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

public class AbstractSyncException extends Exception {

    public int successCount;
    public int totalCount;
    public Throwable rawException;

    public AbstractSyncException() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
