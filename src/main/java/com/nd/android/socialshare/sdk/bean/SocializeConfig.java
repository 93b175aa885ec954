/*
 * Process-wide list of panel platforms, held by one instance created when the class loads.
 */
package com.nd.android.socialshare.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板的平台列表（进程内一份）
 */
public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final List<CustomPlatform> mPlatforms = new ArrayList<>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized List<CustomPlatform> getPlatforms() {
        // Returns a copy, so callers may change the result without touching the shared list; both
        // methods lock the same instance.
        return new ArrayList<>(mPlatforms);
    }

    public synchronized void setPlatforms(List<CustomPlatform> platforms) {
        // Replaces the whole list; null leaves it empty.
        mPlatforms.clear();
        if (platforms != null) {
            mPlatforms.addAll(platforms);
        }
    }
}
