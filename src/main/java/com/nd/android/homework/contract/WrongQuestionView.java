/*
 * One callback hands a QuestionSum of wrong questions to its screen for display.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.QuestionSum;

public interface WrongQuestionView extends BaseView {

    void setWrongQuestionList(QuestionSum questionSum);
}
