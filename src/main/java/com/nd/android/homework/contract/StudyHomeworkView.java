/*
 * One callback hands a list of StudyHomeworkStatisticsDetail items to a homework study screen for
 * display.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;

import java.util.List;

public interface StudyHomeworkView extends BaseView {
    void showHomeworkList(List<StudyHomeworkStatisticsDetail> studyHomeworkStatisticsDetailList);
}
