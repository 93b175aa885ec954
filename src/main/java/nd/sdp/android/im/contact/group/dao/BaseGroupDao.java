/*
 * Generic REST DAO base whose resource URI is the group service base URL from GroupFactory, with
 * no path appended; subclasses use RestDao's request methods on top of it.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.group.GroupFactory;

public class BaseGroupDao<T> extends RestDao<T> {
    public BaseGroupDao() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	protected String getResourceUri() {
		return GroupFactory.getBaseUrl();
	}

}
