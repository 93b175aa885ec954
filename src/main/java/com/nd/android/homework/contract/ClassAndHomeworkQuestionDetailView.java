/*
 * Marker view type that declares no methods of its own beyond BaseView.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface ClassAndHomeworkQuestionDetailView extends BaseView {
}
