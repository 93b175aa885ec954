/*
 * Stores a whole list of RecommendContent in a single text column, converting in both directions
 * through ConvertUtils. On read, the element class RecommendContent is passed along so that each
 * entry of the rebuilt list comes back as that type.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.util.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * Description : RecommendContent类型转换器类
 */
@com.raizlabs.android.dbflow.annotation.TypeConverter
public class RecommendContentConverter extends TypeConverter<String, List<RecommendContent>> {
    public RecommendContentConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<RecommendContent> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<RecommendContent> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, RecommendContent.class);
    }


}
