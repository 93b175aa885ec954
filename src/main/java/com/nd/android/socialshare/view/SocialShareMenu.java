/*
 * Holds one share menu entry and is Serializable, so it can travel in a Bundle or Intent. Every
 * member is a plain getter or setter except getTitle, where text wins over a string resource.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 其他组件登记的分享菜单项：id、标题（文字或资源）、图标、点击时触发的事件名、是否要用户输入留言
 */
public class SocialShareMenu implements Serializable {
    private static final long serialVersionUID = -6425140727312390615L;

    private String id;
    private int titleResId;
    private String title;
    /**
     * A drawable resource id; 0 means none, and the grid then sets no image.
     */
    private int icon;
    private String clickEventName;
    /**
     * Defaults to true, so the share dialog shows the note field unless a registrant turns it off.
     */
    private boolean needInput = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 标题：有文字用文字，否则取资源 */
    public String getTitle(Context context) {
        // A non-empty text title wins; an empty string falls through to the resource.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if (titleResId != 0 && context != null) {
            try {
                return context.getString(titleResId);
            } catch (RuntimeException e) {
                return null;
            }
        }
        // Null when there is no text, no resource id or no context.
        return null;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getClickEventName() {
        return clickEventName;
    }

    public void setClickEventName(String clickEventName) {
        this.clickEventName = clickEventName;
    }

    public boolean isNeedInput() {
        return needInput;
    }

    public void setNeedInput(boolean needInput) {
        this.needInput = needInput;
    }
}
