package com.nd.sdp.android.module.mutual.common;

/**
 * The channels that other modules can point the study page at ("mutual_location" events): the
 * channel key a module uses (e-mutual-item-key), the study type of the channel list, and the
 * resource type of recommended items that belong to the channel.
 */
public enum MutualChannel {
    /**
     * Each constant holds a channel key, a study type and a resource type. Each column must stay
     * unique, because the lookups return the first match.
     */
    OPEN_COURSES("eopencourses", "publicclass2", "auxo-open-course"),
    TRAIN("etrain2", "train2", "auxo-train"),
    SPECIALTY("especialty", "specialty", "auxo-specialty"),
    ASSESSMENT("eassessment", "measurement", "auxo-exam-center"),
    RECOMMEND("erecommend", "recommend2", "auxo-recommend");

    private final String key;
    private final String type;
    private final String auxo;

    MutualChannel(String key, String type, String auxo) {
        this.key = key;
        this.type = type;
        this.auxo = auxo;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    /**
     * The study type of a channel key; an unknown key is taken as a study type already.
     */
    public static String getTypeByKey(String key) {
        for (MutualChannel channel : values()) {
            // The constant's key is the receiver, so a null argument matches nothing and comes
            // back as null.
            if (channel.key.equals(key)) {
                return channel.type;
            }
        }
        // Unknown keys pass through. For example, "etrain2" gives "train2", while "forcestudy2" is
        // returned as "forcestudy2".
        return key;
    }

    /**
     * The channel key of a resource type; an unknown type is returned unchanged.
     */
    public static String getKeyByAuxo(String auxoType) {
        for (MutualChannel channel : values()) {
            if (channel.auxo.equals(auxoType)) {
                return channel.key;
            }
        }
        // Unknown resource types pass through. For example, "auxo-train" gives "etrain2".
        return auxoType;
    }
}
