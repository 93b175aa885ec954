/*
 * Lets DBFlow keep an ExamAccessRule in a single text column. Writing delegates to
 * ConvertUtils.getDBValue, and reading parses the stored string back with a Jackson ObjectMapper.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.e.train.certification.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;

/**
 * 参见{@link ExamAccessRule}，自定义类型转换器
 */

public class ExamAccessRuleConverter extends TypeConverter<String, ExamAccessRule> {
    public ExamAccessRuleConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(ExamAccessRule model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public ExamAccessRule getModelValue(String data) {
        // A new ObjectMapper is created on every call.
        ObjectMapper objectMapper = new ObjectMapper();
        ExamAccessRule result = null;
        try {
            result = objectMapper.readValue(data, ExamAccessRule.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
