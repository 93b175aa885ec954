/*
 * One callback passes today's HomeworkProgress to a report screen for display.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.HomeworkProgress;

public interface TodayReportView extends BaseView {

    void setHomeworkProgress(HomeworkProgress todayProgress);
}
