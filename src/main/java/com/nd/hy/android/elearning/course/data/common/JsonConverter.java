/*
 * Converts Retrofit responses with Jackson, except that a String return type receives the body
 * text unparsed; the constructor also lets the parser accept raw control characters inside JSON
 * strings.
 */
package com.nd.hy.android.elearning.course.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter
{
    public JsonConverter(ObjectMapper objectMapper)
    {
        super(objectMapper);
        // Changes the mapper passed in, so every other holder of the same ObjectMapper gets this
        // setting too.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        // Jackson would reject a body such as {"ok":true} when asked for a String, so endpoints
        // declared as Observable<String> read the text directly.
        if (String.class.equals(type)) {// 如果返回的是json字符串 −> 直接将json字符串read出来
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        return super.fromBody(body, type);
    }
}
