package com.nd.module_collections.ui.favorite;

/**
 * 收藏各界面的 presenter：界面销毁时释放未完成的请求（release 与 detach 同义）
 */
public interface FavoriteBaseView {

    default void release() {
    }

    /**
     * Both names end in release, so implementors override only release.
     */
    default void detach() {
        release();
    }
}
