package com.nd.smartcan.appfactory.component;

/**
 * 容器中 tab 被点击时通知页面
 */
public interface ItemOnClickListener {

    /**
     * @param isChange 是否切换了 tab（false 表示点击的是当前 tab）
     */
    void itemOnClick(boolean isChange);
}
