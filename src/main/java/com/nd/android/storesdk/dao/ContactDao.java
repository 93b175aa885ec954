/*
 * Reads the user's default contact from the contacts resource without caching.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import static com.nd.android.storesdk.common.RequireUrl.CONTACT_TAG;

public class ContactDao extends RestDao<ContactInfo> {
	public ContactDao() {
		// 引用 Hack 类以支持热修复
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
    protected String getResourceUri() {
        return CONTACT_TAG;
    }

    /**
     * 获取默认联系人
     * @return 默认联系人
     * @throws DaoException
     *         异常
     */
    public ContactInfo getDefaultContact() throws DaoException {

        StringBuilder url = new StringBuilder(getResourceUri());
        // Requests CONTACT_TAG + "/default", the same path ContactCacheDao builds, and maps the
        // reply directly to one ContactInfo.
        url.append("/default");

        return get(url.toString(), null, ContactInfo.class);
    }

}
