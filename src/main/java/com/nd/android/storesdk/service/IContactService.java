/*
 * Declares a call that returns the default ContactInfo, and a factory that builds a
 * ContactCacheDao from an extra key.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.dao.ContactCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IContactService {

    ContactInfo getDefaultContact() throws DaoException;

    ContactCacheDao getContactCacheDao(String extraKey);
}
