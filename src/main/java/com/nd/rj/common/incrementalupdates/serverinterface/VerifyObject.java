/*
 * Lets data objects report whether their contents are usable.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

public interface VerifyObject {
    public boolean isObjectValid();
}
