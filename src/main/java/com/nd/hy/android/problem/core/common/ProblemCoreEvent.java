/*
 * Constant event names and Bundle keys shared by the problem-core event flow.
 */
package com.nd.hy.android.problem.core.common;

/**
 * 做题核心流程的事件名称与数据键，均以 "problem.core." 开头
 */
public class ProblemCoreEvent {

    public static final String ON_CREATE = "problem.core.ON_CREATE";
    public static final String ON_START = "problem.core.ON_START";
    public static final String ON_PREPARE_QUIZ = "problem.core.ON_PREPARE_QUIZ";
    public static final String ON_PREPARE_QUIZ_READY = "problem.core.ON_PREPARE_QUIZ_READY";
    public static final String ON_QUIZ_DONE = "problem.core.ON_QUIZ_DONE";
    public static final String ON_QUIZ_DONE_READY = "problem.core.ON_QUIZ_DONE_READY";
    public static final String ON_ERROR = "problem.core.ON_ERROR";

    /**
     * QuizEvent writes and reads this same string as a literal, so renaming one requires changing
     * the other.
     */
    public static final String QUIZ_POSITION = "problem.core.QUIZ_POSITION";
    public static final String PROBLEM_ERROR_ENTRY = "problem.core.PROBLEM_ERROR_ENTRY";
}
