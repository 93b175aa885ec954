/*
 * Serializable holder with no behavior whose one public field, items, carries a list of
 * StudyClassworkStatisticsDetail records.
 */
package com.nd.android.homework.model.remote.response;

import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;

import java.io.Serializable;
import java.util.List;

public class StudyClassworkStatisticsDetailResponse  implements Serializable{
    private static final long serialVersionUID = 570074245L;
    public List<StudyClassworkStatisticsDetail> items;
}
