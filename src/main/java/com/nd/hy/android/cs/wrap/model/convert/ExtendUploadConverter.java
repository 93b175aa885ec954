/*
 * Lets DBFlow store an ExtendUploadData field as JSON text by passing both directions to
 * ConvertUtil, so a failed or empty conversion yields null.
 */
package com.nd.hy.android.cs.wrap.model.convert;

import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ExtendUploadConverter extends TypeConverter<String,ExtendUploadData>{

    @Override
    public String getDBValue(ExtendUploadData model) {
        return ConvertUtil.getDBValue(model);
    }

    @Override
    public ExtendUploadData getModelValue(String data) {
        return ConvertUtil.getModelValue(data, ExtendUploadData.class);
    }
}
