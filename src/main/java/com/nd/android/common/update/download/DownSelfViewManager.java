/*
 * Enum singleton holding one optional, process-wide dialog customization; the volatile field makes
 * a value set on one thread visible to readers on other threads, and null means the default look.
 */
package com.nd.android.common.update.download;

import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;

/**
 * 业务方注册的更新对话框外观定制，没有注册时为null
 */
public enum DownSelfViewManager {

    INSTANCE;

    private volatile IUpdateDlgCustomBuilt mUpdateDlgCustomBuilt;

    public IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt() {
        return mUpdateDlgCustomBuilt;
    }

    public void setUpdateDlgCustomBuilt(IUpdateDlgCustomBuilt updateDlgCustomBuilt) {
        mUpdateDlgCustomBuilt = updateDlgCustomBuilt;
    }
}
