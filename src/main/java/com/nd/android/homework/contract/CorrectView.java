/*
 * View callbacks for correction: one receives question wrappers together with student answers, and
 * the other receives an annotations wrapper.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.AnnotationsWrapper;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;
import com.nd.android.homework.model.dto.StudentAnswer;

import java.util.List;

public interface CorrectView extends BaseView {
    /**
     * Both lists arrive in a single call, so an implementation has questions and answers at the
     * same time.
     */
    void showCorrectList(List<DirectivesQuestionWrapper> directivesQuestionWrappers, List<StudentAnswer> studentAnswers);

    void setAnnotationsList(AnnotationsWrapper annotationsWrappers);
}
