package com.nd.im.contactscache;

import com.nd.im.contactscache.exception.ContactProviderException;

/**
 * Loads one contact by id from its source; throws when the source has none.
 */
public interface IContactProvider<T> {
    /**
     * An unknown id is reported by throwing, not by a null result.
     */
    T getContact(String id) throws ContactProviderException;
}
