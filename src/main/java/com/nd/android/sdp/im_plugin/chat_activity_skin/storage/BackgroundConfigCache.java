package com.nd.android.sdp.im_plugin.chat_activity_skin.storage;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.utils.SharedPrefUtil;

import java.io.IOException;

/**
 * The last chat background configs fetched, kept per user by slot (0, 1, ...) as JSON.
 */
public final class BackgroundConfigCache {

    private static final String SP_FILE = "chat_background_config_cache";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private BackgroundConfigCache() {
    }

    /** The cached config of the slot, or null when the slot is empty. */
    public static BackgroundConfigItem readConfig(Context context, String uid, int index) throws IOException {
        String json = SharedPrefUtil.getString2(context, SP_FILE, uid + "_" + index);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return MAPPER.readValue(json, BackgroundConfigItem.class);
    }

    public static void writeConfig(Context context, String uid, int index, BackgroundConfigItem item) throws IOException {
        SharedPrefUtil.putString2(context, SP_FILE, uid + "_" + index,
                item == null ? "" : MAPPER.writeValueAsString(item));
    }
}
