package com.nd.ele.android.measure.problem.qti.vp.body.api;

/**
 * Read by the page's script through the WebView bridge. Each method returns a string, and a
 * per-quiz method takes the quiz index the page was loaded for.
 */
public interface JsDataBridgeApi {

    /**
     * 获取图片，音频地址
     *
     * @return 图片，音频地址
     */
    String getRefPath();

    /**
     * 获取习题类型
     *
     * @return 习题类型
     */
    String getQtiType();

    /**
     * 获取习题角标指示
     *
     * @param index 习题下标
     * @return 习题角标指示
     */
    String getQuizPositionIndicator(int index);

    /**
     * 获取题干Json
     *
     * @param index 习题下标
     * @return 题干Json
     */
    String getQuizJson(int index);

    /**
     * 获取用户答案
     *
     * @param index 习题下标
     * @return 用户作答数据
     */
    String getUserAnswerJson(int index);

    /**
     * 获取解析Json
     *
     * @param index 习题下标
     * @return 解析Json
     */
    String getExplainJson(int index);
}
