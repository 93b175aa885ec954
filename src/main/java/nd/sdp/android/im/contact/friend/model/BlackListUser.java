/*
 * Request and response body for blacklist calls, holding only the user's uri.
 * BlacklistDaoManager.add posts it and then compares the uri that comes back.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * {"uri":""}
 */
public class BlackListUser {
    public String uri;

    public BlackListUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
