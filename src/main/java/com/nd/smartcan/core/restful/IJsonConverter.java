package com.nd.smartcan.core.restful;

/**
 * Converts between a body text and an object, for callers that do not use the default Jackson
 * mapping.
 */
public interface IJsonConverter {
    String toJson(Object obj);

    /**
     * Returns Object, so the caller must know which type the text describes.
     */
    Object toObject(String json);
}
