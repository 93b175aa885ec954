package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameter and result map that components, events and the js bridge pass to each other.
 */
public class MapScriptable<K, V> extends HashMap<K, Object> {

    /**
     * Values are stored as Object, so V does not constrain what is put.
     */
    public MapScriptable() {
    }

    public MapScriptable(Map<? extends K, ?> map) {
        super(map);
    }
}
