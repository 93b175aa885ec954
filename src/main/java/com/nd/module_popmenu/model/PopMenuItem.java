/*
 * Holds one pop-menu entry: its title, an icon given either as a resource id or as a resource
 * name, and the Runnable to run when it is chosen.
 */
package com.nd.module_popmenu.model;

/**
 * 弹出菜单中的一项：标题、图标（资源 id 或资源名）以及点击时执行的操作
 */
public class PopMenuItem {

    private final CharSequence mTitle;
    private final int mIconResId;
    private final String mIconResName;
    private final Runnable mCallback;

    public PopMenuItem(CharSequence title, int iconResId, Runnable callback) {
        mTitle = title;
        mIconResId = iconResId;
        // With this constructor the name is null, so readers should check the id.
        mIconResName = null;
        mCallback = callback;
    }

    public PopMenuItem(CharSequence title, String iconResName, Runnable callback) {
        mTitle = title;
        // With this constructor the id is 0, so a caller should fall back to the name.
        mIconResId = 0;
        mIconResName = iconResName;
        mCallback = callback;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getIconResName() {
        return mIconResName;
    }

    public Runnable getCallback() {
        return mCallback;
    }
}
