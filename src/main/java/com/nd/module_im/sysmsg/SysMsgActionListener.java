/*
 * Click and setup callbacks that a system-message presenter may expose.
 */
package com.nd.module_im.sysmsg;

import android.view.View;

/**
 * 消息操作的事件监听器，用于处理系统消息的点击事件
 */
public interface SysMsgActionListener {
    void onClick(View view);

    void setDataAndView();

}
