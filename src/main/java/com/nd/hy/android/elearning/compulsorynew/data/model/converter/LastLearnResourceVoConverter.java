/*
 * Keeps TaskResource.LastLearnResourceVo in a DBFlow string column as JSON via ConvertUtils. Null
 * values come through the round trip as null, and text that fails to parse is logged and read back
 * as null.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LastLearnResourceVoConverter extends TypeConverter<String, TaskResource.LastLearnResourceVo> {
    public LastLearnResourceVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResource.LastLearnResourceVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResource.LastLearnResourceVo getModelValue(String data) {
        return ConvertUtils.getModelValue(data, TaskResource.LastLearnResourceVo.class);
    }

}
