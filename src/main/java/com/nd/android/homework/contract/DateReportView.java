/*
 * Receives homework correct-rate data for a report, and can be asked to hide its loading indicator
 * after a delay.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;

public interface DateReportView extends BaseView {

    void setHomeworkCorrectRate(HomeworkCorrectRateSum homeworkCorrectRateSum);

    void hideLoadingDelay();
}
