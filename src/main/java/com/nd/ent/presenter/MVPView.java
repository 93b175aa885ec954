package com.nd.ent.presenter;

/**
 * MVP 的视图端
 */
public interface MVPView {

    /** 展示端出错；默认不显示 */
    default void showError(Throwable throwable) {
    }
}
