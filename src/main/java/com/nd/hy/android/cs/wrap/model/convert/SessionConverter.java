/*
 * Lets DBFlow store a UUID session id as its standard hyphenated string, and parses it back with
 * UUID.fromString.
 */
package com.nd.hy.android.cs.wrap.model.convert;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.UUID;

public class SessionConverter extends TypeConverter<String,UUID>{

    @Override
    public String getDBValue(UUID model) {
        return model.toString();
    }

    @Override
    public UUID getModelValue(String data) {
        return UUID.fromString(data);
    }
}
