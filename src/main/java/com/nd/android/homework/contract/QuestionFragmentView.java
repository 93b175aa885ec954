/*
 * Question list callbacks: a success path that receives DirectivesQuestionWrapper items, and a
 * failure path that receives the Exception that caused it.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;

import java.util.List;

public interface QuestionFragmentView extends BaseView {
    void setQuestionList(List<DirectivesQuestionWrapper> directivesQuestionWrapper);
    void getQuestionListFailed(Exception e);
}
