/*
 * Same JSON round trip as the TaskResource converter, bound to TaskResourceV2.LastLearnResourceVo
 * so DBFlow can map that class. ConvertUtils does the work and gives null for null input, empty
 * column text or a parse failure.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LastLearnResourceVoConverterV2 extends TypeConverter<String, TaskResourceV2.LastLearnResourceVo> {
    public LastLearnResourceVoConverterV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResourceV2.LastLearnResourceVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResourceV2.LastLearnResourceVo getModelValue(String data) {
        return ConvertUtils.getModelValue(data, TaskResourceV2.LastLearnResourceVo.class);
    }

}
