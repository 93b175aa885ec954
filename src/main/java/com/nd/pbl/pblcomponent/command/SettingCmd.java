/*
 * Loads the settings card from the v0.8 data path. Every other call forwards unchanged to
 * NewSettingCmd, so their behaviour is defined there. The load wraps its HTTP GET in a BaseRequest
 * whose execute result doHttpCommand hands to the callback.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人设置（v0.8 设置列表）；其余调用与 NewSettingCmd 相同，交给它处理
 */
public class SettingCmd extends BaseCmd {

    public static void loadSettingData(StarCallBack<SettingInfo> callback) {
        doHttpCommand(new BaseRequest<SettingInfo>() {
            @Override
            public SettingInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // The global parameter map goes with the path template and decides its SettingInfo
                // result type.
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/cardInfo?uid=${_userId}", param, SettingInfo.class);
            }
        }, callback);
    }

    public static void editSettingData(StarCallBack<HashMap> callback, SettingPostInfo info, String value) {
        NewSettingCmd.editSettingData(callback, info, value);
    }

    /**
     * No callback here, so any failure from NewSettingCmd is thrown to the caller.
     */
    public static void editSettingData(Map<String, Object> info) throws Exception {
        NewSettingCmd.editSettingData(info);
    }

    public static void getSelectList(StarCallBack<SettingSelectInfo> callback, String key) {
        NewSettingCmd.getSelectList(callback, key);
    }

    public static void getUserData(StarCallBack<HashMap> callback, Map param) {
        NewSettingCmd.getUserData(callback, param);
    }

    public static void pblDoEvent(Context context, String event) {
        NewSettingCmd.pblDoEvent(context, event);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callback, String event) {
        NewSettingCmd.pblDoEvent(callback, event);
    }

    public static void pblDoEvent(StarCallBack<HashMap> callback, String event, Map<String, Object> post) {
        NewSettingCmd.pblDoEvent(callback, event, post);
    }

    /**
     * Like the map overload of editSettingData, it reports failure by throwing.
     */
    public static void pblChangeEvent(String event, Map<String, Object> post) throws Exception {
        NewSettingCmd.pblChangeEvent(event, post);
    }
}
