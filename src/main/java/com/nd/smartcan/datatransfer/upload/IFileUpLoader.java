package com.nd.smartcan.datatransfer.upload;

/**
 * 上传器：由任务的选项或全局配置提供，经IDataProcessListenerForAdapter#getEnCodeFile交给上传处理句柄
 */
public interface IFileUpLoader {
}
