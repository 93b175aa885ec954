/*
 * DBFlow TypeConverter for the TaskResourceV2 LastLearnCourseVo, a different nested class from the
 * TaskResource one. It writes JSON through ConvertUtils and reads back null for null, empty or
 * malformed column text.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LastLearnCourseVoConverterV2 extends TypeConverter<String, TaskResourceV2.LastLearnCourseVo> {
    public LastLearnCourseVoConverterV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResourceV2.LastLearnCourseVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResourceV2.LastLearnCourseVo getModelValue(String data) {
        return ConvertUtils.getModelValue(data, TaskResourceV2.LastLearnCourseVo.class);
    }

}
