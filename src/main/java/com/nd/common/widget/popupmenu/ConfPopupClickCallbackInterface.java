package com.nd.common.widget.popupmenu;

import android.view.View;

/**
 * 弹出菜单项的点击回调
 */
public interface ConfPopupClickCallbackInterface {

    /**
     * @param v  被点击的菜单项视图
     * @param id 菜单项 id（菜单资源中的 id）
     */
    void call(View v, int id);
}
