/*
 * One call turns a stored image address into the address to load; ICsManagerImpl supplies it.
 */
package com.nd.smartcan.selfimageloader;

/**
 * 把内容服务图片地址中的占位符（如 ${ContentDownBaseUrl}）换成当前的实际地址
 */
public interface ICsManager {

    String getRealUrl(String uri);
}
