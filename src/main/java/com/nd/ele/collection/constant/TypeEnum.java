/*
 * Types a collection item can have, each holding a type string.
 */
package com.nd.ele.collection.constant;

/**
 * 收藏item类型
 */
public enum TypeEnum{
    /**
     * Each type string is the same as the constant's own name, so getType() returns what name()
     * returns.
     */
    LINK("LINK"), TEXT("TEXT"), FILE("FILE"), IMAGE("IMAGE"), AUDIO("AUDIO"), VIDEO("VIDEO");

    private String type;

    TypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
