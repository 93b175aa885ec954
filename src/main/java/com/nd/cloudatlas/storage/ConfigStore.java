/*
 * Declares stored string settings: the SDK version, the current environment host, and data file
 * names kept as current, pending and sending, each clearable alone or all at once.
 */
package com.nd.cloudatlas.storage;

public interface ConfigStore {
    /** 记录SDK版本 */
    void setSdkVersion(String v);
    String getSdkVersion();
    void clearAll();

    /** 保存在"current"键下的数据文件名 */
    void setCurrentVersion(String v);
    String getCurrentVersion();
    void clearCurrentVersion();

    /** 保存在"pending"键下的数据文件名 */
    void setPendingVersion(String v);
    String getPendingVersion();
    void clearPendingVersion();

    /** 保存在"sending"键下的数据文件名 */
    void setSendingVersion(String v);
    String getSendingVersion();
    void clearSendingVersion();

    void setCurrentEnv(String host);
    String getCurrentEnv();
}
