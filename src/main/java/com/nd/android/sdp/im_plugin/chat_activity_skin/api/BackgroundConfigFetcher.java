package com.nd.android.sdp.im_plugin.chat_activity_skin.api;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ImConfigUrl;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Reads the chat backgrounds on offer from the IM config service:
 * GET {config url}/chat_backgrounds?limit={count}, answering {"items": [BackgroundConfigItem...]}.
 */
public final class BackgroundConfigFetcher {

    private BackgroundConfigFetcher() {
    }

    public static BackgroundConfigList fetchConfigs(int count) throws ResourceException {
        ClientResource resource = new ClientResource(ImConfigUrl.getConfigUrl() + "/chat_backgrounds?limit=" + count);
        return resource.get(BackgroundConfigList.class);
    }
}
