/*
 * Sets up a ClientResource for contact requests. It sets the TENID and TENKEY headers plus retry
 * and timeout settings, then returns the same object so the call can be chained.
 */
package com.nd.module_collections.sdk.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public class CollectionsClientResourceTool
{ 
    // Tenant ID sent in the TENID header
    public static final int defaultTentId = 42012;
    
    public CollectionsClientResourceTool()
    {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public static ClientResource addContactHeader(ClientResource getContactsByIdsServer)
    {
        // The tenant value is sent as its decimal string form.
        getContactsByIdsServer.setCustomRequestHead("TENID", String.valueOf(defaultTentId));
        getContactsByIdsServer.setCustomRequestHead("TENKEY", "0");
        getContactsByIdsServer.setRetryDelay(1000);
        // Set after the retry delay; the delay value only matters if attempts are above zero.
        getContactsByIdsServer.setRetryAttempts(0);
        getContactsByIdsServer.setConnectionTimeout(20000);
        
        // The argument is modified in place and returned; no copy is made.
        return getContactsByIdsServer;
    }
}
