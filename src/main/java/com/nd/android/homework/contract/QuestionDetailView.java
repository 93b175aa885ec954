/*
 * One callback passes an integer correct rate for publishing a revise.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface QuestionDetailView extends BaseView {
    void publishRevise(int correctRate);
}
