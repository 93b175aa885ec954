/*
 * A Jackson-based Retrofit converter. When the target type is String, it returns the raw response
 * text without parsing it. Every other type is passed to Jackson. The constructor also lets the
 * mapper accept unescaped control characters inside JSON strings.
 */
package com.nd.ele.android.coin.certificate.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * <strong>描述：Json 转换器</strong>
 */
public class JsonConverter extends JacksonConverter {

    /**
     * Instantiates a new Json converter.
     *
     * @param mapper the mapper
     */
    public JsonConverter(final ObjectMapper mapper) {
        super(mapper);
        // This changes the passed-in mapper itself, so any other code sharing that ObjectMapper
        // gets the relaxed parsing too.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

     /**
     * {@inheritDoc}
     */
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object res = null;
        if (String.class.equals(type)) {
            try {
                // A plain-text response works for String return types this way, where Jackson
                // would need a quoted JSON string.
                res = IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapping the IOException makes Retrofit report a read failure as a conversion
                // error.
                throw new ConversionException(e);
            }
        } else {
            res = super.fromBody(body, type);
        }
        return res;
    }

}
