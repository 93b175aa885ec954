/*
 * Defines QTI-specific event names on top of the core problem events; each uses the "qti.problem."
 * prefix and is matched by name, as the response director does for ON_SAVE_ANSWER_BY_TIME in its
 * switch.
 */
package com.nd.ele.android.measure.problem.qti.constant;

import com.nd.hy.android.problem.core.common.ProblemCoreEvent;

/**
 * 定义Qti框架内消息
 */
public class QtiProblemEvent extends ProblemCoreEvent {

    public static final String ON_VIDEO_SURE_EXIT = "qti.problem.ON_VIDEO_SURE_EXIT";

    public static final String ON_SHOW_QUIZ_RESULT = "qti.problem.ON_SHOW_QUIZ_RESULT";

    public static final String ON_SAVE_CORRECT_BY_EXIT = "qti.problem.ON_SAVE_CORRECT_BY_EXIT";
    public static final String ON_QUIZ_LOAD_COMPLETE = "qti.problem.ON_QUIZ_LOAD_COMPLETE";

    /**
     * 消息名称：保存用户答案到远程服务器的事件
     */
    public static final String ON_SAVE_ANSWER_BY_TIME = "qti.problem.ON_SAVE_ANSWER_BY_TIME";

    /**
     * 处理重做事件
     */
    public static final String ON_RESET_PROBLEM = "qti.problem.ON_RESET_PROBLEM";
}
