/*
 * Mirrors the question box into the view's paramQa after each edit, trimming whitespace at both
 * ends, so a question made only of spaces is stored as an empty string.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.text.Editable;

import com.nd.module_im.group.views.groupJoin.param.ParamTextWatcher;

/**
 * 问题类型中问题的输入框的监听器.
 */
class QuestionAndAnswerQuestionWatcher extends ParamTextWatcher {
    final ParamQuestionAndAnswerView view;

    QuestionAndAnswerQuestionWatcher(ParamQuestionAndAnswerView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.paramQa.setQuestion(s.toString().trim());
    }
}
