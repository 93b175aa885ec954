/*
 * Lets DBFlow keep a list of UserAnswerBody.Sub in one text column: getDBValue serializes the list
 * to JSON through ConvertUtils, and getModelValue parses that text back into a list.
 */
package com.nd.ele.android.exp.data.db.converter;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * AnswerSub列表转换器
 *
 */
public class AnswerSubListConverter extends TypeConverter<String, List<UserAnswerBody.Sub>> {

    public AnswerSubListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<UserAnswerBody.Sub> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<UserAnswerBody.Sub> getModelValue(String data) {
        // Empty text or JSON that fails to parse comes back as null, not as an empty list.
        return ConvertUtils.getModelListValue(data, UserAnswerBody.Sub.class);
    }
}
