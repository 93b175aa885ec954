package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.List;
import java.util.Map;

/**
 * Fetches user info: from memory at once, or through cache, database and server for a request.
 */
public interface IUIVSOperator {

    List<DMUserInfo> getItems(Request request);

    /**
     * Answers from memory only, without going to cache, database or server.
     */
    DMUserInfo onMemory(String componentId, long uid, Map<String, String> extraParams);
}
