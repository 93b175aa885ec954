package com.nd.smartcan.content.utils;

/**
 * 内容服务的错误日志上报，与 {@link com.nd.smartcan.content.obj.log.LogUtil} 相同
 */
public class LogUtil extends com.nd.smartcan.content.obj.log.LogUtil {
}
