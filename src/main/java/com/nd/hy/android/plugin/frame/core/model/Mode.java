/*
 * The two display modes that PluginStage derives from the full-screen flag and dispatches to
 * plugins.
 */
package com.nd.hy.android.plugin.frame.core.model;

/**
 * 插件应用的显示模式：窗口内或全屏
 */
public enum Mode {
    WINDOW, FULL_SCREEN
}
