/*
 * Wraps one REST resource in blocking get, post, patch, put and delete calls, each building a new
 * ClientResource from the subclass's trimmed getResourceUri() and reading the response as the
 * entity type T. T is found at run time from the subclass's generic superclass, so a concrete
 * subclass must name its type argument, as in SimpleDao<TokenInfo>. Every ResourceException is
 * logged with the URI and rethrown as a DaoException, so callers handle a single checked type.
 */
package nd.sdp.android.im.common;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleDao<T> {

    @SuppressWarnings("unchecked")
    Class<T> getEntityClass() {
        Class clazz = getClass();
        Type type = clazz.getGenericSuperclass();
        // Climbs while the generic superclass carries no type arguments, so a subclass of a
        // subclass still finds the first parameterized ancestor; for GetGroupFileTokenDao the loop
        // never runs, because its generic superclass is already SimpleDao<TokenInfo>.
        while (type instanceof Class) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
            if (clazz == Object.class) {
                break;
            }
        }
        ParameterizedType pt = (ParameterizedType) type;
        // Argument 0 is T itself; for SimpleDao<FileInfo> this returns FileInfo.class, which
        // ClientResource uses to decode the response body.
        return (Class<T>) pt.getActualTypeArguments()[0];
    }

    public T get() throws DaoException {
        // A new resource is made per call, and trim() strips any surrounding whitespace from the
        // subclass's URI.
        ClientResource clientResource = new ClientResource(getResourceUri().trim());
        try {
            return clientResource.get(getEntityClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public T post(Object t) throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri().trim());
        try {
            return clientResource.post(t, getEntityClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public T patch(Object t) throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri().trim());
        try {
            return clientResource.patch(t, getEntityClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public T put(Object t) throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri().trim());
        try {
            return clientResource.put(t, getEntityClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public void delete() throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri().trim());
        try {
            // The entity class is passed, but the decoded response is discarded, since delete
            // returns nothing.
            clientResource.delete(getEntityClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    private DaoException toDaoException(ResourceException e) {
        // Logs with the concrete DAO's simple class name as tag and the failing URI as message
        // before wrapping.
        Log.w(this.getClass().getSimpleName(), getResourceUri().trim());
        e.printStackTrace();
        // The original ResourceException becomes the cause, so its details stay reachable from the
        // DaoException.
        DaoException exception = new DaoException(e);
        return exception;
    }

    public String getUri() {
        // Unlike the request methods, returns the URI untrimmed.
        return getResourceUri();
    }

    protected abstract String getResourceUri();
}
