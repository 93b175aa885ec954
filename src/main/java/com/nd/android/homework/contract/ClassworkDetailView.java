/*
 * Two callbacks take the same ClassworkDetailSum type: one sets the shown classwork detail, and
 * the other adds more.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.ClassworkDetailSum;

public interface ClassworkDetailView extends BaseView {

    void setClassworkDetail(ClassworkDetailSum classworkDetailSum);

    void addMoreClassworkDetail(ClassworkDetailSum classworkDetailSum);
}
