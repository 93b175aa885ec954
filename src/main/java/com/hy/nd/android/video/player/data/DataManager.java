/*
 * Holds a process-wide, mutable Platform in a static field that is null until some code assigns
 * it.
 */
package com.hy.nd.android.video.player.data;

import com.hy.nd.android.video.player.data.config.Platform;

public class DataManager {
    public static Platform PLATFORM;
}
