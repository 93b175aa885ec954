/*
 * Callbacks for a speech screen: show question items, show an AnswerResultResponse, and report
 * whether saving the answer result succeeded.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.QuestionBasicItem;
import com.nd.android.homework.model.remote.response.AnswerResultResponse;

import java.util.List;

public interface SpeechView extends BaseView{
    void showQuestionData(List<QuestionBasicItem> questionBasicItemList);

    void showAnswerResult(AnswerResultResponse answerResultResponse);

    /**
     * Neither save outcome carries any data.
     */
    void saveAnswerResultSuccess();

    void saveAnswerResultFailed();
}
