/*
 * Exposes Android actions to JavaScript in a WebView under the name "HomeworkApi". getInstance
 * builds a bridge, and init must then be called to create the JSON mapper and register a JsObject.
 * Page scripts call JsObject methods with JSON strings. These are parsed into request models and
 * turned into Intents started from the host Activity, or the Activity is finished. The page can
 * also return environment details as JSON and store an exit state that the host reads through
 * getUserExitState.
 */
package com.nd.android.homework.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.android.homework.activity.MainActivity;
import com.nd.android.homework.activity.PublishMainActivity;
import com.nd.android.homework.activity.SuitQuestionSortActivity;
import com.nd.android.homework.activity.TeachingInfoChooseActivity;
import com.nd.android.homework.activity.TextbookChapterActivity;
import com.nd.android.homework.model.dto.DebugServerConfig;
import com.nd.android.homework.model.dto.HTMLEnvironment;
import com.nd.android.homework.model.dto.OpenChooseChapterModel;
import com.nd.android.homework.model.dto.OpenQuestionsSortingModel;
import com.nd.android.homework.model.dto.UserExitCallbackModel;
import com.nd.android.homework.model.remote.request.AnswerDetailRequest;
import com.nd.android.homework.model.remote.request.HomeworkInfoRequest;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * @Description JavaScript Exchange Class
 */

public class HomeworkApiBridge {
    private Activity mActivity;
    private WebView mWebView;
    private static final String JS_NAME = "HomeworkApi";
    private static final String TAG = "HomeworkApiBridge";
    private ObjectMapperUtils mObjectMapperUtils;
    /**
     * Stays 0 until the page calls setCallbackWhenUserExit.
     */
    private int mUserExitState;

    private HomeworkApiBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        mUserExitState = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUserExitState() {
        return mUserExitState;
    }

    /**
     * This is not a singleton: each call returns a new bridge that is not yet initialized.
     */
    public static HomeworkApiBridge getInstance(Activity activity, WebView webView) {
        HomeworkApiBridge homeworkBridgeApi = new HomeworkApiBridge(activity, webView);
        return homeworkBridgeApi;
    }

    public void init() {
        // The mapper is created before the object is registered, so every JsObject method that
        // parses or writes JSON finds it set.
        mObjectMapperUtils = new ObjectMapperUtils();
        mWebView.addJavascriptInterface(getJsObject(), JS_NAME);
    }

    /**
     * Subclasses can override this; each call returns a new JsObject.
     */
    protected JsObject getJsObject() {
        return new JsObject();
    }

    class JsObject {
        JsObject() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JavascriptInterface
        public void openCorrectPage(String homeworkJson) {
            Log.d(TAG, "openCorrectPage-homeworkJson=" + homeworkJson);
            HomeworkInfoRequest homeworkInfoRequest = mObjectMapperUtils.readValue(
                    homeworkJson, HomeworkInfoRequest.class);
            // Only homeworkId, stuHomeworkId and style from the parsed request are passed on.
            IntentUtils.startCorrectActivity(mActivity, homeworkInfoRequest.homeworkId,
                    homeworkInfoRequest.stuHomeworkId, homeworkInfoRequest.style);
        }

        @JavascriptInterface
        public void openAnswerDetailPage(String answerDetailJson) {
            Log.d(TAG, "openAnswerDetailPage-answerDetailJson=" + answerDetailJson);
            AnswerDetailRequest answerDetailRequest = mObjectMapperUtils.readValue(
                    answerDetailJson, AnswerDetailRequest.class);
            IntentUtils.startAnswerDetailPage(mActivity, answerDetailRequest);
        }
        @JavascriptInterface
        public void openAnswerDetailPageV2(String answerDetailJson) {
            Log.d(TAG, "openAnswerDetailPageV2-answerDetailJson=" + answerDetailJson);
            AnswerDetailRequest answerDetailRequest = mObjectMapperUtils.readValue(
                    answerDetailJson, AnswerDetailRequest.class);
            IntentUtils.startAnswerDetailPage(mActivity, answerDetailRequest);
        }

        @JavascriptInterface
        public void closePage() {
            mActivity.finish();
        }

        @JavascriptInterface
        public void goHome() {
            // Starts MainActivity without intent flags; the current Activity is not finished.
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public String getEnvironment() {
            // The environment name is read from AppFactory under the key "env".
            String env = AppFactory.instance().getEnvironment("env");
            HTMLEnvironment htmlEnvironment = new HTMLEnvironment();
            htmlEnvironment.env = env;
            // get offline html root path
            htmlEnvironment.rootPath = EnvironmentUtils.getOfflineHtmlRootPath(mActivity);
            // isDebug stays false in product builds; otherwise it becomes true when the debug
            // server config has isRemote or isDev set.
            htmlEnvironment.isDebug = false;
            if (!EnvironmentUtils.isProduct()) {
                DebugServerConfig debugServerConfig = EnvironmentUtils.getDebugServer(mActivity);
                if (debugServerConfig.isRemote || debugServerConfig.isDev) {
                    htmlEnvironment.isDebug = true;
                }
            }
            // The result is serialized to a JSON string and returned directly to the calling
            // script.
            String ret = mObjectMapperUtils.writeValueAsString(htmlEnvironment);
            Log.d(TAG, ret);
            return ret;
        }

        @JavascriptInterface
        public void openSpeechPage(String stuHomeworkIdJson) {
            Log.d(TAG, "openSpeechPage-stuHomeworkIdJson=" + stuHomeworkIdJson);
            // The string is passed on exactly as received, with no JSON parsing; only null is
            // filtered out.
            if (stuHomeworkIdJson != null) {
                IntentUtils.startSpeechActivity(mActivity, stuHomeworkIdJson);
            }
        }

        @JavascriptInterface
        public void openMultiPublishType() {
            Intent intent = new Intent(mActivity, PublishMainActivity.class);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void openChooseMaterial() {
            Intent intent = new Intent(mActivity, TeachingInfoChooseActivity.class);
            // Tags the chooser flow as "suit_question".
            intent.putExtra("question_type", "suit_question");
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void openChooseChapter(String jsonStr) {
            Log.d(TAG, "openChooseChapter:" + jsonStr);
            OpenChooseChapterModel openChooseChapterModel = mObjectMapperUtils.readValue(jsonStr, OpenChooseChapterModel.class);
            Intent intent = new Intent(mActivity, TextbookChapterActivity.class);
            intent.putExtra("question_type", "suit_question");
            intent.putExtra("tmaterial_code", openChooseChapterModel.tMaterialId);
            // A null tMaterialDetail becomes "", so the title extra is never null.
            intent.putExtra("title",
                    openChooseChapterModel.tMaterialDetail == null ? "" : openChooseChapterModel.tMaterialDetail);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void openQuestionsSorting(String jsonString){
            OpenQuestionsSortingModel openQuestionsSortingModel = mObjectMapperUtils.readValue(jsonString,OpenQuestionsSortingModel.class);
            Intent intent = new Intent(mActivity,SuitQuestionSortActivity.class);
            // Only style from the parsed model is forwarded.
            intent.putExtra("style",openQuestionsSortingModel.style);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void setCallbackWhenUserExit(String jsonString){
            UserExitCallbackModel userExitCallbackModel = mObjectMapperUtils.readValue(jsonString,UserExitCallbackModel.class);
            // getUserExitState later returns this value to the host.
            mUserExitState = userExitCallbackModel.exitState;
        }
    }
}
