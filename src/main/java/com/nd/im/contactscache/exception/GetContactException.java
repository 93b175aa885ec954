package com.nd.im.contactscache.exception;

import com.nd.im.contactscache.ContactCacheType;

/**
 * Loading a contact of a kind by id failed; the cause tells why.
 */
public class GetContactException extends Exception {

    private final ContactCacheType type;
    private final String id;

    /**
     * Keeps type and id so handlers need not parse the message, e.g. "Get USER 42 failed".
     */
    public GetContactException(ContactCacheType type, String id, Throwable cause) {
        super("Get " + type + " " + id + " failed", cause);
        this.type = type;
        this.id = id;
    }

    public ContactCacheType getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
