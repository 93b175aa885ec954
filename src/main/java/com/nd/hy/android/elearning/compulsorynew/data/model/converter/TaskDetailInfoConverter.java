/*
 * DBFlow TypeConverter that keeps a TaskDetailInfo as JSON text in a single column, serializing
 * and parsing through ConvertUtils; null, empty or unparsable values come back as null.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TaskDetailInfoConverter extends TypeConverter<String, TaskDetailInfo> {
    public TaskDetailInfoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskDetailInfo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskDetailInfo getModelValue(String data) {
        return ConvertUtils.getModelValue(data, TaskDetailInfo.class);
    }

}
