/*
 * Answers contact queries: the default contact comes from a ContactDao created with the service,
 * and each cache request gets a new ContactCacheDao keyed by the caller's extra key.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.dao.ContactCacheDao;
import com.nd.android.storesdk.dao.ContactDao;
import com.nd.android.storesdk.service.IContactService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ContactService implements IContactService {

    private ContactDao mContactDao;

    public ContactService() {
        mContactDao = new ContactDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContactInfo getDefaultContact() throws DaoException {
        return mContactDao.getDefaultContact();
    }

    /**
     * Independent of mContactDao; repeated calls with the same key return distinct objects.
     */
    @Override
    public ContactCacheDao getContactCacheDao(String extraKey) {
        return new ContactCacheDao(extraKey);
    }
}
