/*
 * DBFlow TypeConverter that stores a TaskResource.LastLearnCourseVo as a JSON string column and
 * hands both directions to ConvertUtils. A null object is stored as null, and a null, empty or
 * unparsable column reads back as null.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LastLearnCourseVoConverter extends TypeConverter<String, TaskResource.LastLearnCourseVo> {
    public LastLearnCourseVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResource.LastLearnCourseVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResource.LastLearnCourseVo getModelValue(String data) {
        return ConvertUtils.getModelValue(data, TaskResource.LastLearnCourseVo.class);
    }

}
