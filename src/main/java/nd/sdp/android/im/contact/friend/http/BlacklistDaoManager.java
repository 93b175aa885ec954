/*
 * Static wrappers that turn each blacklist operation into a call on a new DAO object: add posts a
 * user body, delete removes by uri, list reads one page by offset and limit, and getBlackListSyn
 * reads changes after a revision. Nothing is shared between calls, and any DaoException passes
 * straight to the caller.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.friend.dao.BlackListAddDao;
import nd.sdp.android.im.contact.friend.dao.BlackListDao;
import nd.sdp.android.im.contact.friend.dao.BlackListDeleteDao;
import nd.sdp.android.im.contact.friend.dao.GetBlackListSynDao;
import nd.sdp.android.im.contact.friend.model.BlackListSynResult;
import nd.sdp.android.im.contact.friend.model.BlackListUser;
import nd.sdp.android.im.contact.friend.model.ResultGetBlackList;

public class BlacklistDaoManager {
    public BlacklistDaoManager() {
        // Boolean.FALSE unboxes to false, so this print never runs and constructing the class has
        // no effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean add(String uri) throws DaoException{
        BlackListUser result = null;
        BlackListUser blackListUser = new BlackListUser();
        blackListUser.uri = uri;
        result = new BlackListAddDao().post(blackListUser, null, BlackListUser.class);
        // Success needs the echoed uri to equal the requested one, so a null response or a
        // different uri gives false. A null uri throws NullPointerException once a response
        // arrives.
        if (result != null && uri.equals(result.uri)) {
            return true;
        }
        return false;
    }

    public static boolean delete(String uri) throws DaoException{
        new BlackListDeleteDao(uri).delete(null);
        // Returns true whenever delete returns normally; a failure shows up only as a
        // DaoException.
        return true;
    }

    public static ResultGetBlackList list(int offset,int limit) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Both values are sent as strings, so offset 20 and limit 10 become "20" and "10".
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        return new BlackListDao().get(params);
    }

    public static BlackListSynResult getBlackListSyn(long rev, long limit) throws DaoException {
        return new GetBlackListSynDao().get(rev, limit);
    }

}
