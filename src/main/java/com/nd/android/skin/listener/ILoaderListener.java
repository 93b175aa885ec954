/*
 * Receives the stages of loading a skin: start, then success or failure.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤加载过程监听
 */
public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
