package com.nd.smartcan.datatransfer.assist.keying;

/**
 * 上传、下载任务的唯一标识生成器
 */
public interface IKeyGenerator {

    /**
     * @param remoteUrl     远程地址
     * @param localFilePath 本地文件路径
     * @param isDownFile    true 下载，false 上传
     * @return 任务的唯一标识
     */
    String generate(String remoteUrl, String localFilePath, boolean isDownFile);
}
