package com.nd.ele.android.measure.problem.qti.vp.body.api;

/**
 * Called by the page's script to report events. Native code sends nothing back, and the work is
 * passed on through EventBus events.
 */
public interface JsNotifyApi {
    /**
     * 题库加载完成
     *
     * @param index             第几题
     * @param isSupportQuizType 是否支持题型
     * @param autoChangePage    是否自动切换下一题
     */
    void onLoadQuizFinish(int index, boolean isSupportQuizType, boolean autoChangePage);

    /**
     * 用户答案发生变化；
     * 当答案完成时（比如选择/实体滑动完成后、获取焦点），html会调用此方法；
     *
     * @param index          第几题
     * @param answerJson     被用户改变后， answerJson
     * @param autoChangePage 是否自动切换下一题
     */
    void onUserAnswerChange(int index, String answerJson, boolean autoChangePage);
}
