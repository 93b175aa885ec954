/*
 * Serializable holder for a list of StudyHomeworkStatisticsDetail records plus two plain int
 * fields, count and limit, which stay 0 when not set.
 */
package com.nd.android.homework.model.remote.response;

import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;

import java.io.Serializable;
import java.util.List;

public class StudyHomeworkStatisticsDetailResponse  implements Serializable{
    private static final long serialVersionUID = 570174245L;
    public List<StudyHomeworkStatisticsDetail> items;
    public int count;
    public int limit;
}
