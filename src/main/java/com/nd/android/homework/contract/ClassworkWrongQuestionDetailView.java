/*
 * Same two callbacks as ClassworkDetailView with ClassworkDetailSum, but declared as a separate
 * type that does not extend it.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.ClassworkDetailSum;

public interface ClassworkWrongQuestionDetailView extends BaseView {
    void setClassworkDetail(ClassworkDetailSum classworkDetailSum);

    void addMoreClassworkDetail(ClassworkDetailSum classworkDetailSum);
}
