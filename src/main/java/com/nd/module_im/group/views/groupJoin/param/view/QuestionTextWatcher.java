/*
 * Keeps the view's paramQuestion in step with the question box by storing the trimmed text after
 * every edit, so padding spaces are never saved.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.text.Editable;

import com.nd.module_im.group.views.groupJoin.param.ParamTextWatcher;

/**
 * 问题输入框的监听器.
 */
class QuestionTextWatcher extends ParamTextWatcher {
    final ParamQuestionView view;

    QuestionTextWatcher(ParamQuestionView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.paramQuestion.setQuestion(s.toString().trim());
    }
}
