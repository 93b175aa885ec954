/*
 * One callback hands a QuestionSum of practice questions to the question detail screen.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.QuestionSum;

public interface HomeworkQuestionDetailView extends BaseView{

    void setPracticeQuestionList(QuestionSum questionSum);
}
