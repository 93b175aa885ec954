/*
 * Callbacks for sorting a suit question set: load the item list, swap in a changed question,
 * commit the sort, and fetch user action info. Each of these has a failure path.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.SuitQuestionItem;
import com.nd.android.homework.model.dto.SuitQuestionItemSum;
import com.nd.android.homework.model.dto.UserActionInfo;

public interface SuitQuestionSortView extends BaseView {

    void setSuitQuestionList(SuitQuestionItemSum itemList);
    void setChangeQuestion(SuitQuestionItem changeQuestion);
    /**
     * Only the change failure carries a message string; the other failures take no arguments.
     */
    void changeQuestionFailed(String message);
    void commitSuitQuestionSortSuccess();
    void commitSuitQuestionSortFailed();

    void getUserActionSuccess(UserActionInfo userActionInfo);
    void getUserActionFailed();
    void getSuitQuestionListFailed();
}
