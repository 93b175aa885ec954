package com.nd.sdp.android.check.spell.view;

/**
 * 可添加span的view容器
 */
public interface ViewContainer {

    /**
     * 容器是否销毁
     * @return true：容器已销毁
     */
    boolean isDestroy();

}
