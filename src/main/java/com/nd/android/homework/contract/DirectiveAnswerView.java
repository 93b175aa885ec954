/*
 * One callback shows a correction result: the score as text, a count, and two flags.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface DirectiveAnswerView extends BaseView {
    void showCorrectResult(String score, int count, boolean isRightRate, boolean isLast);
}
