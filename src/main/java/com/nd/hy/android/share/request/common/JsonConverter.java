/*
 * Retrofit converter that returns a response body as raw text when String is the requested type.
 * For every other type it delegates to Jackson through JacksonConverter. The constructor enables
 * unquoted control characters on the mapper it is given, so JSON with raw tabs or newlines inside
 * strings parses instead of failing. The mapper object itself is changed, so any other code
 * holding the same mapper also gets this setting.
 */
package com.nd.hy.android.share.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object ret = null;
        if (String.class.equals(type)) {
            try {
                // An IOException while reading the body is rethrown as a ConversionException, the
                // only checked exception that fromBody declares.
                ret = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            ret = super.fromBody(body, type);
        }
        return ret;
    }

}
