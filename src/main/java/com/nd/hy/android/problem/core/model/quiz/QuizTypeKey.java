/*
 * Constants naming each quiz kind; Quiz and GroupQuizType compare type keys against them with ==
 * to pick behavior.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 题目类型key
 */
public enum QuizTypeKey {
    SINGLE,
    MULTI,
    INDETERMINATE,
    JUDGE,
    BLANK,
    BRIEF,
    GROUP,
    OPTIONAL,
    UNKNOWN;

    QuizTypeKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
