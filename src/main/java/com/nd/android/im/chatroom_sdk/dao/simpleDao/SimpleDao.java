/*
 * Wraps one REST resource. A subclass supplies the URI, and each call opens a new ClientResource
 * on it, sends the request and reads the response as the class fixed by the subclass's type
 * argument. Client failures are logged with the URI and rethrown as DaoException.
 */
package com.nd.android.im.chatroom_sdk.dao.simpleDao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleDao<T> {

    public SimpleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Walks up from the runtime class until a superclass is declared with type arguments, then
     * returns the first of them; for GetNoticeDao the generic superclass is
     * SimpleDao<ChatHallNotice>, so ChatHallNotice.class comes back.
     */
    protected Class<T> getTargetClass() {
        Class clz = getClass();
        Type type = clz.getGenericSuperclass();

        while (type instanceof Class<?>) {
            clz = clz.getSuperclass();
            type = clz.getGenericSuperclass();

            if (clz == Object.class) {
                break;
            }
        }

        Type[] typeArray= ((ParameterizedType) type).getActualTypeArguments();
        return (Class<T>) typeArray[0];
    }

    /**
     * Evaluated on every request, again when an error is logged, and by getUri.
     */
    protected abstract String getResourceUri();

    public T get() throws DaoException {
        ClientResource mClientResource = new ClientResource(getResourceUri());
        try {
            return mClientResource.get(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T post(Object obj) throws DaoException {
        ClientResource mClientResource = new ClientResource(getResourceUri());
        try {
            return mClientResource.post(obj, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T patch(Object obj) throws DaoException {
        ClientResource mClientResource = new ClientResource(getResourceUri());
        try {
            return mClientResource.patch(obj, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T put(Object obj) throws DaoException {
        ClientResource mClientResource = new ClientResource(getResourceUri());
        try {
            return mClientResource.put(obj, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public void delete() throws DaoException {
        ClientResource mClientResource = new ClientResource(getResourceUri());
        try {
            mClientResource.delete(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    /**
     * Logs the URI under the subclass's simple name, then returns the wrapped exception rather
     * than throwing it, so that callers write throw processError(e).
     */
    private DaoException processError(ResourceException e) {
        Log.w(getClass().getSimpleName(), getResourceUri());
        e.printStackTrace();
        return new DaoException(e);
    }

    /**
     * SimpleObservable uses this URI as the key for sharing pending requests.
     */
    public String getUri() {
        return getResourceUri();
    }
}
