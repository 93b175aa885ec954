/*
 * An observer that is called through onThemeUpdate when the skin changes.
 */
package com.nd.android.skin.listener;

/**
 * 皮肤变化的观察者
 */
public interface ISkinUpdate {

    void onThemeUpdate();
}
