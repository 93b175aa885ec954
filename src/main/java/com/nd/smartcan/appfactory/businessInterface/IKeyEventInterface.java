package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * 容器中的页面自己处理按键
 */
public interface IKeyEventInterface {

    /**
     * @return 是否已处理该按键
     */
    boolean ndDispatchKeyEvent(KeyEvent event);
}
