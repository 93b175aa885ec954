/*
 * Converts Retrofit response bodies with Jackson. It returns the raw text when the target type is
 * String, returns null for an empty body, and otherwise defers to Jackson binding.
 */
package com.nd.ele.android.note.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * <pre> 用于自定义将收到的 json 转换成目标类型的对象 </pre>
 */
public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        //允许 json 字符串中包含未转义的控制字符（如换行符），ALLOW_UNQUOTED_CONTROL_CHARS 的默认值为 false
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            InputStream inputStream = null;

            try {
                inputStream = body.in();
                return IOUtils.readToString(inputStream);
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        // This check comes after the String case, so an empty body requested as String still reads
        // as text, while other types get null instead of a Jackson parse error.
        if (body.length() == 0) {
            return null;
        }

        return super.fromBody(body, type);
    }
}
