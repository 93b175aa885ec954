package com.nd.module_emotion.smiley.sdk.manager.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

/**
 * Ids of the rows the emotion store creates.
 */
public final class IDGenerator {

    private IDGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** a new globally unique id, 32 hex digits */
    public static String generateGUID() {
        // The UUID text has 36 characters; dropping its 4 hyphens leaves 32 lowercase hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
