package com.nd.smartcan.appfactory.script.hotfix;

/**
 * 轻应用页面文件准备完成的回调
 */
public interface LightAppUriPrepareListener {

    /**
     * @param uri     页面地址
     * @param success 文件是否已准备好
     */
    void onPrepared(String uri, boolean success);
}
