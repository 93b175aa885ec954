/*
 * Describes an available version: full-package and patch download URL, size and checksum, each as
 * a string, plus a force flag. It extends Serializable so it can travel in Intent extras.
 */
package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * 服务端返回的新版本信息；可序列化，经Intent交给下载界面和下载服务
 */
public interface IVersionInfo extends Serializable {

    String getVersionCode();

    String getVersionName();

    String getVersionDescribe();

    /** 全量包下载地址 */
    String getDownloadUrl();

    /** 全量包大小（字节） */
    String getSize();

    /** 全量包md5 */
    String getChecksum();

    /** 增量包下载地址，没有增量包时为null */
    String getPatchDownloadUrl();

    /** 增量包大小（字节） */
    String getPatchSize();

    /** 增量包md5 */
    String getPatchChecksum();

    /** 是否强制更新 */
    boolean isForceUpdate();
}
