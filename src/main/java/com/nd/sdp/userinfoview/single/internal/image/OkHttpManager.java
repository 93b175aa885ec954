package com.nd.sdp.userinfoview.single.internal.image;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The one HTTP client that fetches the icons and avatars of user info views.
 */
final class OkHttpManager {

    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final OkHttpClient mClient;

    private OkHttpManager() {
        mClient = new OkHttpClient();
        // Waits at most 15 s to connect and 30 s for each read, so a slow icon fails instead of
        // hanging.
        mClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    static OkHttpManager instance() {
        return INSTANCE;
    }

    OkHttpClient getClient() {
        return mClient;
    }
}
