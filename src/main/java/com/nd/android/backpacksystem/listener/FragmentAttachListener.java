package com.nd.android.backpacksystem.listener;

import android.support.v4.app.Fragment;

/**
 * Fragment加载后的回调接口
 * 
 */
public interface FragmentAttachListener {

    /**
     * Fragment加载时执行
     * 
     * @param fragmentKey Fragment的唯一标识
     * @param fragment 加载的Fragment
     */
    public void onAttach(String fragmentKey, Fragment fragment);
}
