package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

/**
 * The channel key of a module (for example "forcestudy2") and its display name; an empty name
 * lets the study main page use the configured tab name.
 */
public class EleComponentInfo implements Serializable {

    private final String key;
    private final String name;

    public EleComponentInfo(String key) {
        // An empty name rather than null, so the study main page falls back to the configured tab
        // name.
        this(key, "");
    }

    public EleComponentInfo(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
