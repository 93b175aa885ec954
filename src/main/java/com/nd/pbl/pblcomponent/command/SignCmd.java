/*
 * Wraps the sign-in service calls, each as a BaseRequest run by doHttpCommand with its result sent
 * to the given callback. Month and festival data use v0.8 paths under ${_url}. Star sign-in, its
 * reward claim and signing itself use v0.1 paths under ${_signUrl}. Each execute starts from
 * URLParam.getGlobalParam and adds only what its request needs.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.sign.domain.SignFJTInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到：当月签到数据、指定月份数据、节日签到、星级签到与其奖励、签到与补签（新服务）
 */
public class SignCmd extends BaseCmd {

    /** 当前月份的签到数据 */
    public static void getSignData(StarCallBack<SignMonth99uInfo> callback) {
        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            @Override
            public SignMonth99uInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/sign?uid=${_userId}", param, SignMonth99uInfo.class);
            }
        }, callback);
    }

    /** year 年 month 月（1 到 12）的签到数据 */
    public static void getSignMonthData(StarCallBack<SignMonth99uInfo> callback, final int year, final int month) {
        doHttpCommand(new BaseRequest<SignMonth99uInfo>() {
            @Override
            public SignMonth99uInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // Four-digit year then two-digit month; year 123 and month 4 give "012304".
                param.put("month", String.format("%04d%02d", year, month));
                // The key matches the ${month} placeholder in this path.
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/sign?uid=${_userId}&month=${month}", param, SignMonth99uInfo.class);
            }
        }, callback);
    }

    /** 节日签到数据 */
    public static void getSignFjtData(StarCallBack<SignFJTInfo> callback) {
        doHttpCommand(new BaseRequest<SignFJTInfo>() {
            @Override
            public SignFJTInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_url}/v0.8/${_orgName}/data/signFjt?uid=${_userId}", param, SignFJTInfo.class);
            }
        }, callback);
    }

    /** 星级签到数据 */
    public static void getSignStarData(StarCallBack<SignStarInfo> callback) {
        doHttpCommand(new BaseRequest<SignStarInfo>() {
            @Override
            public SignStarInfo execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                return getDao().doGet("${_signUrl}/v0.1/signstar?uid=${_userId}", param, SignStarInfo.class);
            }
        }, callback);
    }

    /** 领取星级签到某一格（name）在 date 的奖励 */
    public static void receiveSignStarReward(StarCallBack<HashMap> callback, final String name, final String date) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                // name and date are sent as given, with no reformatting.
                Map<String, Object> body = new HashMap<>();
                body.put("name", name);
                body.put("date", date);
                return getDao().doPost("${_signUrl}/v0.1/signstar/rewards/actions/gain", body, param, HashMap.class);
            }
        }, callback);
    }

    /**
     * 签到；year、month、day 都不为 0 时为补签该日
     */
    public static void doSignV2(StarCallBack<HashMap> callback, final int year, final int month, final int day) {
        doHttpCommand(new BaseRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> param = URLParam.getGlobalParam();
                Map<String, Object> body = new HashMap<>();
                // If any part is 0, the request goes to the plain sign path with an empty body.
                if (year != 0 && month != 0 && day != 0) {
                    // Year 123, month 4 and day 5 give "01230405".
                    body.put("sign_date", String.format("%04d%02d%02d", year, month, day));
                    return getDao().doPost("${_signUrl}/v0.1/signs/actions/fill", body, param, HashMap.class);
                }
                return getDao().doPost("${_signUrl}/v0.1/signs", body, param, HashMap.class);
            }
        }, callback);
    }
}
