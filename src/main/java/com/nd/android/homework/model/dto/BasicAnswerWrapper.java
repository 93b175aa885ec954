/*
 * An answer type with no fields; BasicQuestionWrapper keeps a list of it.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 答案封装类
 */
public class BasicAnswerWrapper {
    public BasicAnswerWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
