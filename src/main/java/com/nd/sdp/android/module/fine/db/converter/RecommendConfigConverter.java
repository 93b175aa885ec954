/*
 * Stores a RecommendConfig in a single text column. Writing delegates to ConvertUtils, and reading
 * parses the stored text back into a RecommendConfig through the shared ObjectMapper instance.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.RecommendConfig;
import com.nd.sdp.android.module.fine.util.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;

/**
 * Description : RecommendConfig类型转换器类
 */
@com.raizlabs.android.dbflow.annotation.TypeConverter
public class RecommendConfigConverter extends TypeConverter<String, RecommendConfig> {
    public RecommendConfigConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(RecommendConfig model) {
        return ConvertUtils.getDBValue(model);
    }

    /**
     * An IOException from parsing is printed and swallowed, so unreadable text loads as a null
     * config and the caller receives no exception.
     */
    @Override
    public RecommendConfig getModelValue(String data) {
        RecommendConfig lbsConfig = null;
        try {
            lbsConfig = ObjectMapperUtils.getMapperInstance().readValue(data, RecommendConfig.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lbsConfig;
    }


}
