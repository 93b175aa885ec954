package com.nd.component;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 主容器界面的返回键处理
 */
public interface ICallForKeyCodeBack {

    /**
     * @return 是否已处理该按键
     */
    boolean callForKeyCodeBack(Activity activity, KeyEvent event);
}
