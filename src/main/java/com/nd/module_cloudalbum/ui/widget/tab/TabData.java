/*
 * An immutable id and title pair: both fields are final and are set only by the constructor.
 */
package com.nd.module_cloudalbum.ui.widget.tab;

/**
 * 页签：ID 与标题，作为 TabLayout.Tab 的 tag
 */
public class TabData {

    public final String id;
    public final String title;

    public TabData(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
