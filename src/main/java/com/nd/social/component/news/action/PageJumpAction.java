/*
 * Opens one of four native news pages from a Cordova call. The first argument object must carry a
 * non-empty "url" and a "params" page key. The URL gets a language marker added by
 * Utils.addLanguage, and the key picks the activity class. An Intent carrying the URL and two
 * fixed flags is then started from the Cordova activity. A missing field ends the call silently,
 * with no page opened and no callback result.
 */
package com.nd.social.component.news.action;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.activity.NewsCommentActivity;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsPraisersActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.nnv.library.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻模块中页面跳转的Action
 *
 */
public class PageJumpAction extends CommonServiceAbstractFactory {

    /**
     * These keys are compared against "params" with equals, so the match is exact and
     * case-sensitive.
     */
    private static final String PAGE_COMMENT = "comment";
    private static final String PAGE_DETAIL = "detail";
    private static final String PAGE_TOPIC = "topic";
    private static final String PAGE_PRAISERS = "praisers";

    public PageJumpAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray example, CallbackContext callbackContext) throws JSONException {

        if (example == null || example.length() <= 0) {
            return;
        }
        Logger.d("cordova", "PageJumpAction:" + example.toString());

        // getJSONObject throws JSONException when the first element is not an object, unlike the
        // optJSONObject used by the other actions.
        JSONObject obj = example.getJSONObject(0);

        // optString returns an empty string for a missing key, which the isEmpty check below turns
        // into an early return.
        String redirectUrl = obj.optString("url");
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        // Both checks run before any Intent is built, so an incomplete call has no side effects.
        String param = obj.optString("params");
        if (TextUtils.isEmpty(param)) {
            return;
        }

        //加入语言标识
        redirectUrl = Utils.addLanguage(redirectUrl);

        Intent intent = new Intent();
        // An unknown param value opens no page.
        if (param.equals(PAGE_COMMENT)) {
            //跳转到评论页面
            intent.setClass(cordova.getActivity(), NewsCommentActivity.class);
        } else if (param.equals(PAGE_DETAIL)) {
            //跳转到新闻页面
            intent.setClass(cordova.getActivity(), NewsDetailActivity.class);
        } else if (param.equals(PAGE_TOPIC)) {
            //跳转到新闻话题重页面
            intent.setClass(cordova.getActivity(), NewsTopicActivity.class);
        } else if (param.equals(PAGE_PRAISERS)) {
            //跳转到某个新闻页面的点赞用户页面
            intent.setClass(cordova.getActivity(), NewsPraisersActivity.class);
        } else {
            return;
        }

        // For example, params "detail" with url u starts NewsDetailActivity with extras
        // url=Utils.addLanguage(u), is_back_gone=false and is_need_analysis=true.
        intent.putExtra("url", redirectUrl);
        intent.putExtra("is_back_gone", false);
        intent.putExtra("is_need_analysis", true);
        // Started from the Cordova activity, so the new page opens in that activity's task.
        cordova.getActivity().startActivity(intent);
    }
}
