/*
 * Callbacks that report a loaded ReviseSum count or its failure, and the success or failure of
 * publishing answers.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.ReviseSum;

public interface CorrectFinishFragmentView extends BaseView {
    void setCorrectNum(ReviseSum reviseSum);

    void getCorrectNumFailed();

    void putPublishAnswerFailed();

    void putPublishAnswerSuccess();
}
