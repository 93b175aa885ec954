package com.nd.im.contactscache;

/**
 * The kinds of contact whose names and data the contact cache keeps, one memory cache per kind.
 */
public enum ContactCacheType {
    /**
     * Each value is served only by the memory cache registered for it.
     */
    USER,
    GROUP,
    FRIEND,
    AGENT,
    PSP,
    ANONYMOUS,
    CHATROOM_ANONYMOUS,
    CHATROOM_REAL_NAME
}
