/*
 * Wraps a single string, read from and written to JSON under the "encode" key. Its nested
 * ListConverter lets DBFlow store a whole ProgressData in one text column. It hands both
 * directions to ConvertUtils, so the stored format is whatever ConvertUtils produces.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ProgressData {

    @JsonProperty("encode")
    private String encode;

    public ProgressData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ListConverter extends TypeConverter<String, ProgressData> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(ProgressData model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public ProgressData getModelValue(String data) {
            return ConvertUtils.getModelValue(data, ProgressData.class);
        }
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }
}
