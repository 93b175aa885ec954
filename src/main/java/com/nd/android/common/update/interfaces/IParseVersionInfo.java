/*
 * Supplies the update-check URL and parses its JSON reply into an IVersionEntity.
 */
package com.nd.android.common.update.interfaces;

/**
 * 检查更新的地址和返回数据的解析，可由业务方替换
 */
public interface IParseVersionInfo {

    IVersionEntity json2pojo(String jsonData) throws Exception;

    String getUrl();
}
