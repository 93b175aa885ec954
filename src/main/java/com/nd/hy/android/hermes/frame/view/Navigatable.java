package com.nd.hy.android.hermes.frame.view;

/**
 * 可导航性接口
 */
public interface Navigatable {

    /**
     * 通过节制获得导航实例．
     *
     * @return 节制类
     */
    Navigator nav();
}
