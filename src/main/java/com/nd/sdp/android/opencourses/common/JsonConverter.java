/*
 * Retrofit converter based on Jackson that returns the raw response body when the caller asks for
 * a String. Any other target type is parsed by Jackson. Parsing accepts unescaped control
 * characters inside JSON strings.
 */
package com.nd.sdp.android.opencourses.common;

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
        // `configure` changes the passed mapper itself, so every other user of this `ObjectMapper`
        // also gets the setting.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only an exact `String.class` target skips Jackson; a read failure is wrapped in
        // `ConversionException`.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(body, type);
        }
    }
}
