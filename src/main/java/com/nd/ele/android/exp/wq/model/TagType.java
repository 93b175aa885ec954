/*
 * Maps tag-type strings to enum constants: each constant keeps its string, getName returns it, and
 * fromName scans every constant for an exact match.
 */
package com.nd.ele.android.exp.wq.model;

public enum TagType {
    UNKNOW("unknow"),
    HOMEWORK("homework"),
    SUBJECT("subject"),
    TEACHING_METERIAL("teaching_material"),
    CHAPTER("chapter"),
    COURSE("course"),
    CLOUD_CHAPTER("cloud_chapter"),
    EXERCISE("exercise"),
    QUESTION_TYPE("question_type"),
    WRONG_REASON("wrong_reason");

    private String name;

    private TagType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching is case-sensitive; null, unmatched or differently cased input returns UNKNOW
     * instead of throwing.
     */
    public static TagType fromName(String tag) {
        for (TagType tagType : TagType.values()) {
            if (tagType.name.equals(tag)) {
                return tagType;
            }
        }
        return TagType.UNKNOW;
    }
}
