package com.nd.im.contactscache;

import com.nd.im.contactscache.exception.ContactProviderException;

import java.util.List;

/**
 * Loads several contacts at once; ids the source does not know are left out of the result.
 */
public interface IContactsProvider<T> {
    /**
     * The result can be shorter than ids, so never match results to ids by index.
     */
    List<T> getContacts(String[] ids) throws ContactProviderException;
}
