package com.nd.smartclass.webview.bridge;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 即学智能阅读js api
 * 
 */
public interface IHomeworkJsBridge {

    /**
     * 创建智能阅读presenter
     * 
     */
    @JsMethod
    void createPresenter(INativeContext context, JSONObject params);

    /**
     * 智能阅读-开始录音
     * 
     */
    @JsMethod
    void notifyRecordVoice(INativeContext context, JSONObject params);

    /**
     * 检测是否是第一次使用智能阅读
     * 
     */
    @JsMethod
    void firstUseCheck(INativeContext context, JSONObject params);

    /**
     * 智能阅读-页面准备完成，数据请求完成
     * 
     */
    @JsMethod
    void requestQuestionData(INativeContext context, JSONObject params);

    /**
     * 智能阅读-开始评测
     * 
     */
    @JsMethod
    void getQuestionAnswerCallback(INativeContext context, JSONObject params);

    /**
     * 销毁智能阅读presenter
     * 
     */
    @JsMethod
    void destoryPresenter(INativeContext context, JSONObject params);
}
