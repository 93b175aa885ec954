/*
 * Base for REST data objects: a subclass supplies the resource URI, and its generic type argument
 * names the response class. Each of get, post, patch, put and delete builds a fresh ClientResource
 * for that URI and passes the target class so the reply is mapped to T. Each turns a
 * ResourceException into a DaoException after logging the URI.
 */
package nd.sdp.android.im.core.im.search;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 标题：简单的Dao
 * 详细：使用rest的get，post，patch，put等实现接口
 */

public abstract class SimpleDao<T> {

    public SimpleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Walks up from the runtime class while its generic superclass is a plain class, stopping at
     * Object, then returns the first type argument; for SearchMessageDao the superclass is
     * SimpleDao<MessageSearchResultList>, so no step is taken and MessageSearchResultList is
     * returned.
     */
    protected Class<T> getTargetClass() {
        Class superClass = getClass();
        Type genType = superClass.getGenericSuperclass();

        while (genType instanceof Class<?>) {
            superClass = superClass.getSuperclass();
            genType = superClass.getGenericSuperclass();
            if (superClass == Object.class) {
                break;
            }
        }

        return (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    public T get() throws DaoException {
        ClientResource resource = new ClientResource(getResourceUri());
        T t = null;
        try {
            t = resource.get(getTargetClass());
        } catch (ResourceException e) {
            throw wrapException(e);
        }
        return t;
    }

    public T post(Object entity) throws DaoException {
        ClientResource resource = new ClientResource(getResourceUri());
        T t = null;
        try {
            t = resource.post(entity, getTargetClass());
        } catch (ResourceException e) {
            throw wrapException(e);
        }
        return t;
    }

    public T patch(Object ent) throws DaoException {
        ClientResource resource = new ClientResource(getResourceUri());
        T t = null;
        try {
            t = resource.patch(ent, getTargetClass());
        } catch (ResourceException e) {
            throw wrapException(e);
        }
        return t;
    }

    public T put(Object ent) throws DaoException {
        ClientResource resource = new ClientResource(getResourceUri());
        T t = null;
        try {
            t = resource.put(ent, getTargetClass());
        } catch (ResourceException e) {
            throw wrapException(e);
        }
        return t;
    }

    public void delete() throws DaoException {
        ClientResource resource = new ClientResource(getResourceUri());
        try {
            // The reply is requested as the target class, but its mapped value is discarded.
            resource.delete(getTargetClass());
        } catch (ResourceException e) {
            throw wrapException(e);
        }
    }

    private DaoException wrapException(ResourceException e) {
        // Logs under the subclass's simple name with the URI, prints the trace, and returns the
        // wrapped exception for the caller to throw.
        Log.w(getClass().getSimpleName(), getResourceUri());
        e.printStackTrace();
        return new DaoException(e);
    }

    protected abstract String getResourceUri();

    public String getUri() {
        return getResourceUri();
    }
}
