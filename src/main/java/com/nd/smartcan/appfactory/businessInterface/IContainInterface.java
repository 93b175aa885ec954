package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * 页面容器（带 tab 的主界面）
 */
public interface IContainInterface {

    /**
     * DEFAULT is the only category this enum defines.
     */
    enum CATEGORY {
        DEFAULT
    }

    CATEGORY getCategory();

    /**
     * @return 容器的属性，没有时为 null
     */
    Map<String, Object> getContainAttributes();

    /**
     * 容器中是否有 uri 对应的 tab 页面
     */
    boolean hasTabPage(String uri);

    /**
     * 跳转到 uri 对应的 tab 页面
     */
    void goTabPage(String uri);
}
