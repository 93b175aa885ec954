/*
 * Wraps a map as one record; the map is kept rather than copied, so edits made through resultMap
 * show up in get.
 */
package com.nd.smartcan.datalayer;

import com.nd.smartcan.datalayer.interfaces.IDataObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A record held as a map.
 */
public class MapObject implements IDataObject {
    private final Map<String, Object> mMap;

    public MapObject(Map<String, Object> map) {
        // A null map becomes an empty one, so get returns null instead of failing.
        mMap = map == null ? new HashMap<String, Object>() : map;
    }

    @Override
    public Map<String, Object> resultMap() {
        return mMap;
    }

    @Override
    public Object get(String field) {
        return mMap.get(field);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
