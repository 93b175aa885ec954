/*
 * A parsed update-check response: the result code and message as strings, plus the version data.
 */
package com.nd.android.common.update.interfaces;

/**
 * 检查更新接口的返回：结果码、消息和版本信息
 */
public interface IVersionEntity {

    String getCode();

    String getMsg();

    IVersionInfo getData();
}
