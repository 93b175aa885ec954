package nd.sdp.android.im.contact.tool;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * Common settings of the contact SDK's requests.
 */
public final class ClientResourceTool {
    private ClientResourceTool() {
    }

    /**
     * Sets the contact requests' retry and timeout: one try, 1000 ms retry delay, 20000 ms
     * connection timeout. Returns the same resource.
     */
    public static ClientResource addContactHeader(ClientResource resource) {
        resource.setRetryDelay(1000);
        // With 0 retry attempts each request is tried once; the 1000 ms delay only counts if
        // attempts are raised.
        resource.setRetryAttempts(0);
        resource.setConnectionTimeout(20000);
        return resource;
    }
}
