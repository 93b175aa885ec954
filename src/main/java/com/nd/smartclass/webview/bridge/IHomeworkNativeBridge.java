package com.nd.smartclass.webview.bridge;

import com.nd.smartclass.webview.bridgemodel.ReadingConfigGuideCallback;
import com.nd.smartclass.webview.bridgemodel.ReadingConfigResult;
import com.nd.smartclass.webview.bridgemodel.ReadingQuestion;
import com.nd.smartclass.webview.bridgemodel.RecordCallbackEvent;
import com.nd.smartclass.webview.bridgemodel.RecordVoiceStateCallback;
import com.nd.smartclass.webview.bridgemodel.SpeechEvaluatingInitCallback;
import com.nd.smartclass.webview.bridgemodel.SpeechEvaluatingVoiceCallbackEvent;

/**
 * 即学智能阅读jsbridge接口
 * 
 */
public interface IHomeworkNativeBridge {

    /**
     * 主动触发brewser中的事件<br>
     * 事件名称推荐为单词组合,驼峰命名,例:setBluetoothOpen<br>
     * 
     * @param eventName
     *            事件名称
     * @param data
     *            事件数据
     */
    void triggerEvent(String eventName, Object data);

    /**
     * 智能阅读-请求问题数据回调函数
     * 
     */
    void requestQuestionDataCallback(ReadingQuestion params);

    /**
     * 智能阅读-开始评测回调函数
     * 
     */
    void getQuestionAnswer(ReadingConfigResult params);

    /**
     * 智能阅读-开始录音回调函数
     * 
     */
    void notifyRecordVoiceCallback(RecordVoiceStateCallback params);

    /**
     * 智能阅读-检测是否第一次使用回调函数
     * 
     */
    void firstUseCheckCallback(ReadingConfigGuideCallback params);

    /**
     * 智能阅读-录音回调事件
     * 
     * @param event
     */
    void recordVoiceCallback(RecordCallbackEvent event);

    /**
     * 智能阅读-评测初始化回调第三方接口
     * 
     */
    void initEvaluatingCallback(SpeechEvaluatingInitCallback event);

    /**
     * 智能阅读-语音识别评测回调
     * 
     */
    void evaluatingVoiceCallback(SpeechEvaluatingVoiceCallbackEvent event);
}
