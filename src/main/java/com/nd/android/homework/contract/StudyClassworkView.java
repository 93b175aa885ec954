/*
 * One callback hands a list of StudyClassworkStatisticsDetail items to a classwork study screen
 * for display.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;

import java.util.List;

public interface StudyClassworkView extends BaseView {

    void showClassworkList(List<StudyClassworkStatisticsDetail> studyClassworkStatisticsDetailList);
}
