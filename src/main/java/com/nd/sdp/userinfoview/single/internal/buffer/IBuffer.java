/*
 * Contract for posting one user-info request by component, uid and extras.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.Map;

public interface IBuffer {
    int INVALID_COUNT = -1;

    void postRequest(String component, long id, Map<String, String> extras, int maxCount);
}
