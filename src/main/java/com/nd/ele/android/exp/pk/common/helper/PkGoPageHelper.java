/*
 * Builds cmp URLs for the exam player's PK pages and the PBL ranking list, logs each one through
 * ExpLog and opens it with AppFactory.goPage. The exception is generatePkPrepare, which only
 * returns its URL. Most methods fill placeholders with String.format. goPagePkResult instead
 * collects its query parameters in a map and hands them to CmpUtils.montageCmpParam, so an
 * optional parameter can be left out.
 */
package com.nd.ele.android.exp.pk.common.helper;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试业务模块 跳转辅助类
 */
public class PkGoPageHelper {
    public static final String TAG = "ExpMainGoPageHelper";

    /**
     * 跳转至竞赛作答界面
     */
    public static void goPagePkAnswer(Context context, String pkId, String name, boolean isFirstAnswer) {
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_answer?pk_id=%1$s&name=%2$s&is_first_answer=%3$s";
        // Only name goes through ProtocolUtils.UriEncode; pkId is inserted as given, and the
        // boolean becomes the text "true" or "false".
        String destUrl = String.format(url, pkId, ProtocolUtils.UriEncode(name), String.valueOf(isFirstAnswer));

        ExpLog.d(TAG + "#goPagePkResult()", "url=" + destUrl);
        AppFactory.instance().goPage(context, destUrl);
    }

    /**
     * 跳转至竞赛考试发起挑战界面
     */
    public static void goPagePkChallenge(Context context, String pkId, String rivalId) {
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=%1$s&rival_id=%2$s";
        String destUrl = String.format(url, pkId, rivalId);

        ExpLog.d(TAG + "#goPagePkResult()", "url=" + destUrl);
        AppFactory.instance().goPage(context, destUrl);
    }

    /**
     * 跳转至竞赛考试指定PK用户的匹配界面
     */
    public static void goPagePkMatch(Context context, String pkId, String rivalId) {
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_match?pk_id=%1$s&rival_id=%2$s";
        // String.format would write a null rival as the text "null"; mapping it to an empty string
        // gives rival_id with no value, e.g. pk_match?pk_id=7&rival_id=.
        if (rivalId == null) {
            rivalId = "";
        }
        String destUrl = String.format(url, pkId, rivalId);

        ExpLog.d(TAG + "#goPagePkResult()", "url=" + destUrl);
        AppFactory.instance().goPage(context, destUrl);
    }

    /**
     * 生成竞赛考试准备界面的cmp地址
     */
    public static String generatePkPrepare(String pkId) {
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=%1$s";
        // Returns the URL without opening it, leaving navigation to the caller.
        String destUrl = String.format(url, pkId);

        ExpLog.d(TAG + "#generatePkPrepare()", "url=" + destUrl);

        return destUrl;
    }

    /**
     * 跳转至PBL排行榜界面
     */
    public static void goPageToPblRanking(Context context, @NonNull String projectId,
                                          String pkId) {
        String CMP_PBL_RANKING_LIST = "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=pkScoreTabs"
                + "&project_id=%1$s" + "&exam_id=%2$s" + "&pblrankinglist_transmission_param=%3$s";
        // The transmission parameter is itself a query string; Uri.encode turns pk_id=42 into
        // pk_id%3D42 so it stays a single value. pkId also fills exam_id.
        String param = String.format("pk_id=%s", pkId);
        String destUrl = String.format(CMP_PBL_RANKING_LIST, projectId, pkId,
                Uri.encode(param));

        ExpLog.d(TAG + "#goPageToPblRanking()", "url=" + destUrl);
        AppFactory.instance().goPage(context, destUrl);
    }

    /**
     * 跳转至竞赛答题结果界面
     */
    public static void goPagePkResult(Context context, long pkRecordId) {
        // Delegates with a null time, so the user_latest_answer_time parameter is omitted.
        goPagePkResult(context, pkRecordId, null);
    }


    /**
     * 跳转至竞赛练习结果界面
     *
     * @param pkRecordId           pk_record_id
     * @param userLatestAnswerTime 用户交卷时间，为空时不传
     */
    public static void goPagePkResult(Context context, long pkRecordId, String userLatestAnswerTime) {
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/pk_result";
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pk_record_id", String.valueOf(pkRecordId));
        // A null or empty time leaves the key out of the map entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(userLatestAnswerTime)) {
            paramMap.put("user_latest_answer_time", userLatestAnswerTime);
        }
        String destUrl = CmpUtils.montageCmpParam(url, paramMap);

        ExpLog.d(TAG + "#goPagePkResult()", "url=" + destUrl);
        AppFactory.instance().goPage(context, destUrl);
    }
}
