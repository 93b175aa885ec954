/*
 * Resource kinds, each with a type name.
 */
package com.nd.hy.android.error.log.model;

public enum ResourceType {
    VIDEO,
    DOCUMENT;
    /**
     * Uses the argument, not this constant; it returns the name spelled like the constant, and a
     * null argument throws.
     */
    public String getTypeName(ResourceType type) {
        String name = "";
        switch (type) {
            case VIDEO:
                name = "VIDEO";
                break;
            case DOCUMENT:
                name = "DOCUMENT";
                break;
            default:
        }
        return name;
    }
}
