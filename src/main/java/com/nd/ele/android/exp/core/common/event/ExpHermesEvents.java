/*
 * Event-name strings for the exam player, covering quiz navigation, paper submission, player
 * loading and title bar control. Each value begins with ele.exp.core. and ends with its constant's
 * name. Listeners match on the exact text, so changing a value breaks every listener registered
 * under the old one.
 */
package com.nd.ele.android.exp.core.common.event;

import com.nd.sdp.imapp.fix.Hack;

public class ExpHermesEvents {

    /** Player 不能使用 ChildPage 设定为 Value = CURRENT_TOPIC_POSITION*/
    public static final String ON_CURRENT_POSITION_CHANGE = "ele.exp.core.ON_CURRENT_POSITION_CHANGE";
    public static final String CHANGE_QUIZ_POSITION = "ele.exp.core.CHANGE_QUIZ_POSITION";
    /** ExpActivity 监听该消息，显示最上面的TitleBar*/
    public static final String ON_PREPARE_QUIZ = "ele.exp.core.ON_PREPARE_QUIZ";
    /** 到最后一题，考试按钮拉动事件*/
    public static final String ON_LAST_QUIZ_DRAGGING = "ele.exp.core.ON_LAST_QUIZ_DRAGGING";
    /** ExpActivity 监听该消息，显示最上面的TitleBar*/
    public static final String ON_PREPARE_QUIZ_READY = "ele.exp.core.ON_PREPARE_QUIZ_READY";
    /** 下一题的数据已经准备好*/
    public static final String ON_QUIZ_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_LOAD_FINISHED";
    /** 是到达当前题目有了做答答案对象*/
    public static final String ON_QUIZ_PLAYER_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED";

    /**
     * Distinct from ON_MANUAL_SUBMIT_PAPER and ON_NO_CONFIRM_SUBMIT_PAPER, so a listener that
     * handles every submission path must register all three names.
     */
    public static final String ON_AUTO_SUBMIT_PAPER = "ele.exp.core.ON_AUTO_SUBMIT_PAPER";

    /** 用户手动提交试卷的时候的事件通知*/
    public static final String ON_MANUAL_SUBMIT_PAPER = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER";

    /** 确认不检查子项提交试卷的事件通知*/
    public static final String ON_NO_CONFIRM_SUBMIT_PAPER = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER";

    /**
     * Not the same string as ExpSdpEvents.Name.SUBMIT_SUCCESS, which uses a different prefix and
     * separators.
     */
    public static final String ON_SUBMIT_SUCCESS = "ele.exp.core.ON_SUBMIT_SUCCESS";
    /** 返回题目列表*/
    public static final String ON_QUESTION_MARK = "ele.exp.core.ON_QUESTION_MARK";
    /** 返回*/
    public static final String ON_BACK_PRESS = "ele.exp.core.ON_BACK_PRESS";
    /** 跳转到下一题*/
    public static final String ON_NEXT_QUIZ = "ele.exp.core.ON_NEXT_QUIZ";
    /** 刷新试卷播放器*/
    public static final String ON_RESET_PAPER_PLAYER = "ele.exp.core.ON_RESET_PAPER_PLAYER";
    /** 跳转到第一道错误试题(显示解析时用到)*/
    public static final String ON_FIRST_ERROR_QUESTION = "ele.exp.core.ON_FIRST_ERROR_QUESTION";
    public static final String ON_SHOW_TITLE_BAR = "ele.exp.core.ON_SHOW_TITLE_BAR";
    /**
     * Success and error are separate names, so code waiting for either outcome must listen to
     * both.
     */
    public static final String ON_PAPER_PLAYER_LOAD_SUCCESS = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS";
    public static final String ON_PAPER_PLAYER_LOAD_ERROR = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR";
    public static final String START_TITLE_BAR_TIMER = "ele.exp.core.START_TITLE_BAR_TIMER";
    public static final String START_REMOTE_TIMER_FAIL = "ele.exp.core.START_REMOTE_TIMER_FAIL";
    /** 当答题答案改变时，后台定时自动提交*/
    public static final String AUTO_SUBMIT_ANSWER = "ele.exp.core.AUTO_SUBMIT_ANSWER";

    public ExpHermesEvents() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
