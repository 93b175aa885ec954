package com.nd.smartcan.datalayer.interfaces;

import java.util.Map;

/**
 * One record of a data result, as a map of field names to values.
 */
public interface IDataObject {
    /**
     * Every field of the record, keyed by field name.
     */
    Map<String, Object> resultMap();

    /** The value of the field, or null. */
    Object get(String field);
}
