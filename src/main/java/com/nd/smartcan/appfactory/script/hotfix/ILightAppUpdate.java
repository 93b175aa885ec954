package com.nd.smartcan.appfactory.script.hotfix;

/**
 * 显示轻应用的页面：轻应用有新版本时可重新加载
 */
public interface ILightAppUpdate {

    /**
     * @return 当前加载的轻应用地址
     */
    String getCurrentLightUrl();

    /**
     * @return 应当加载的轻应用地址（最新版本）
     */
    String getWantLoadLightUrl();

    /**
     * 加载新的轻应用地址
     */
    void reload(String newLightUrl);
}
