/*
 * Mirrors the answer box into the view's paramQa after each edit, trimming whitespace at both
 * ends, so an answer made only of spaces is stored as an empty string.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.text.Editable;

import com.nd.module_im.group.views.groupJoin.param.ParamTextWatcher;

/**
 * 问题类型中答案的输入框的监听器.
 */
class QuestionAndAnswerAnswerWatcher extends ParamTextWatcher {
    final ParamQuestionAndAnswerView view;

    QuestionAndAnswerAnswerWatcher(ParamQuestionAndAnswerView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.paramQa.setAnswer(s.toString().trim());
    }
}
