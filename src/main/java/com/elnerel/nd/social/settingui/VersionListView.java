/*
 * The presenter pushes each loaded page of versions through this contract and asks it for a
 * Context for error toasts.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.List;

public interface VersionListView {
    public void showVersions(List<VersionBean> versionBeen);
    public Context getContext();
}
