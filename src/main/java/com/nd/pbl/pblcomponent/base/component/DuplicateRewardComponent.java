/*
 * Parses the JSON in a duplicate-reward message. Only when the message targets this platform and
 * the app is visible does it show the text as a toast and open the cmp page. The incoming param is
 * returned whether or not anything was shown.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.text.TextUtils;

import com.nd.pbl.pblcomponent.home.domain.StarLifeDuplicateRewardInfo;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 重复奖励通知（成长体系 2）：消息 content 为 JSON，发给本机（sysName 为空或 Android）且应用在前台时
 * 提示其内容，带 cmp 地址时打开该页面
 */
public class DuplicateRewardComponent extends EventReceiver {
    private static final String EVENT = "event_pblcomponent_duplicateRewardMsg";

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, EVENT);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        // A different event, no param or no content means not handled, so null is returned.
        if (!EVENT.equals(method) || param == null || param.get("content") == null) {
            return null;
        }
        StarLifeDuplicateRewardInfo info = StarLifeDuplicateRewardInfo.parseJsonString(String.valueOf(param.get("content")));
        // An empty sysName counts as addressed to every platform; otherwise it must equal
        // "Android" exactly, case included.
        if (info != null && (TextUtils.isEmpty(info.getSysName()) || "Android".equals(info.getSysName()))
                && AppVisibleListener.getInstance().isAppVisible()) {
            if (!TextUtils.isEmpty(info.getContent())) {
                ToastUtil.show(info.getContent());
            }
            if (!TextUtils.isEmpty(info.getCmpUrl())) {
                AppFactory.instance().goPage(context, info.getCmpUrl());
            }
        }
        // Returned even when info is null or the app is hidden, so the event still reads as
        // consumed.
        return param;
    }
}
