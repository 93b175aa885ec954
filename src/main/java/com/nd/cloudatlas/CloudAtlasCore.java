/*
 * Holds one process-wide session tag in a volatile field, so a new value is seen by every thread.
 * Each change is also copied into the shared environment info kept by DataManager.
 */
package com.nd.cloudatlas;

/**
 * 数据采集核心：保存会话标记（当前外网 IP，断网时为 null），会话标记变化时同步到运行环境信息
 */
public final class CloudAtlasCore {

    private static volatile String sSessionTag;

    private CloudAtlasCore() {
    }

    public static void setSessionTag(String sessionTag) {
        sSessionTag = sessionTag;
        DataManager.getEnvInfo().setNetIp(sessionTag);
    }

    public static String getSessionTag() {
        return sSessionTag;
    }
}
