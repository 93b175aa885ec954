/*
 * Serializable holder with no behavior whose one public field, items, carries a list of
 * StudyClassworkStatistics records.
 */
package com.nd.android.homework.model.remote.response;

import com.nd.android.homework.model.dto.StudyClassworkStatistics;

import java.io.Serializable;
import java.util.List;

public class StudyClassworkStatisticsResponse  implements Serializable{
    private static final long serialVersionUID = 570074245L;
    public List<StudyClassworkStatistics> items;
}
