/*
 * Keeps a single EnvInfoTracker, created when the class loads, and returns that same instance to
 * every caller.
 */
package com.nd.cloudatlas;

import com.nd.cloudatlas.utils.EnvInfoTracker;

/**
 * 数据采集的数据管理：保存运行环境信息
 */
public final class DataManager {

    private static final EnvInfoTracker sEnvInfoTracker = new EnvInfoTracker();

    private DataManager() {
    }

    public static EnvInfoTracker getEnvInfo() {
        return sEnvInfoTracker;
    }
}
