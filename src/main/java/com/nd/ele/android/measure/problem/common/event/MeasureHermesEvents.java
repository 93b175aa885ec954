package com.nd.ele.android.measure.problem.common.event;

/**
 * 评测 Hermes 事件
 */
public class MeasureHermesEvents {

    /**
     * 考试准备
     */
    public static final String ON_PREPARE_QUIZ = "ele.measure.problem.ON_PREPARE_QUIZ";

    /**
     * 准备完毕，webView和所有题准备完毕
     */
    public static final String ON_PREPARE_QUIZ_READY = "ele.measure.problem.ON_PREPARE_QUIZ_READY";

    /**
     * 考试时间到时自动提交
     */
    public static final String EXAM_TIME_OUT = "ele.measure.problem.EXAM_TIME_OUT";

    /**
     * 主观题及试验题提交
     */
    public static final String SUBMIT_PAPER = "ele.measure.problem.SUBMIT_PAPER";

    /**
     * 主观题页面化后跳转题
     */
    public static final String CHANGE_QUIZ_POSITION = "ele.measure.problem.CHANGE_QUIZ_POSITION";

    /**
     * webView加载完成回调，会向JS发送题目code信息以进行定位
     */
    public static final String ON_WEBVIEW_PAGE_FINISHED = "ele.measure.problem.ON_WEBVIEW_PAGE_FINISHED";

    /**
     * 点击下一题，doNextQuiz
     */
    public static final String ON_NEXT_QUIZ = "ele.measure.problem.ON_NEXT_QUIZ";

    /**
     * JS加载题，ide根据题目数量去创建观察者，编号，ProblemSubscriber构造函数
     */
    public static final String JS_LOAD_QUIZ_FINISHED = "ele.measure.problem.JS_LOAD_QUIZ_FINISHED";

    /**
     * 用户答案变化的事件，例如：
     * 选择题选项变化，主观题文本变化
     */
    public static final String JS_ON_ANSWER_CHANGE = "ele.measure.problem.JS_ON_ANSWER_CHANGE";

    /**
     * JS。显示结果或显示提交按钮
     */
    public static final String JS_SHOW_RESULT_OR_SUBMIT_BUTTON = "ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON";

    /**
     * JS。显示刷题结果
     */
    public static final String JS_SHOW_BRUSH_RESULT = "ele.measure.problem.JS_SHOW_BRUSH_RESULT";

    /**
     * 返回事件
     */
    public static final String CONTAINER_DEVICE_BACK_PRESS = "ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS";

    /**
     * 练习中主观题用户分数变化
     */
    public static final String EXERCISE_CHANGE_SUBJECT_USER_SCORE = "ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE";
}
