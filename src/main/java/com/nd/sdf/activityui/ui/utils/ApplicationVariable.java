/*
 * Enum singleton holding a mutable Context that stays null until assigned.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;

/**
 * 进程内共享的应用级变量
 */
public enum ApplicationVariable {
    INSTANCE;

    /** 应用的 Context，组件初始化时设置 */
    public Context applicationContext;
}
