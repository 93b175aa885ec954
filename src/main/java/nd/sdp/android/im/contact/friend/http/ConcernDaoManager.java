/*
 * Static wrappers for the list of concerned contacts. They read it by uri or by revision page, add
 * an entry by posting a Uri body, delete an entry by uri, and read sync changes after a revision.
 * Each method builds a new DAO per call and lets any DaoException reach the caller.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.dao.AddConcernDao;
import nd.sdp.android.im.contact.friend.dao.DeletConcernDao;
import nd.sdp.android.im.contact.friend.dao.GetConcernDao;
import nd.sdp.android.im.contact.friend.dao.GetConcernSynDao;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.ConcernListResult;
import nd.sdp.android.im.contact.friend.model.ConcernSynResult;
import nd.sdp.android.im.contact.friend.model.Uri;

public class ConcernDaoManager {

    public ConcernDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ConcernListResult getConcern(String uri) throws DaoException{

        // Returns the same result type as the revision overload below, but looks the entry up by
        // uri.
        return new GetConcernDao().get(uri);
    }

    public static ConcernListResult getConcern(long rev, long limit) throws DaoException {
        return new GetConcernDao().get(rev, limit);
    }

    public static Concern addConcern(String uri) throws DaoException{
        Uri uriModule = new Uri();
        uriModule.uri = uri;

        // The posted body carries only the uri, and the server's reply is parsed into a Concern.
        return new AddConcernDao().post(uriModule, null, Concern.class);
    }

    public static boolean deleteConcern(String uri) throws DaoException{
        new DeletConcernDao(uri).delete(null);
        // There is no false path: true comes back once delete returns, and a failure arrives as a
        // DaoException.
        return true;
    }

    public static ConcernSynResult getConcernSyn(long rev, long limit) throws DaoException {
        return new GetConcernSynDao().get(rev, limit);
    }
}
