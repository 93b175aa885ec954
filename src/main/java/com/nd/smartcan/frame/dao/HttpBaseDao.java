package com.nd.smartcan.frame.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the DAOs that talk to a REST resource: the entity type T and the id of the object the
 * DAO works on, and the REST verbs a DAO offers.
 *
 * @param <T> the entity type, read from the concrete DAO's generic superclass
 */
public abstract class HttpBaseDao<T> {
    private String mObjId;

    protected HttpBaseDao() {
    }

    /**
     * @param objId the id of the sub-resource, appended to the resource URI
     */
    public HttpBaseDao(String objId) {
        mObjId = objId;
    }

    public String getObjId() {
        return mObjId;
    }

    public void setObjId(String objId) {
        mObjId = objId;
    }

    /**
     * The class of T, found by walking up from the concrete DAO class to the first generic
     * superclass with a class as its first type argument; Object.class when there is none.
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only the first type argument counts; e.g. UserDao extends HttpBaseDao<User>
                // yields User.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
                // A parameterized argument yields its raw class, e.g. HttpBaseDao<List<User>>
                // yields List; a type variable falls through and the walk moves on to the next
                // superclass.
                if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
            }
            c = c.getSuperclass();
        }
        // A raw subclass ends here, so callers must cope with Object.class.
        return (Class<T>) Object.class;
    }

    public abstract T get(Map<String, Object> param) throws DaoException;

    protected abstract <R> R get(String uri, Map<String, Object> param, Class<R> returnClass) throws DaoException;

    public abstract <R> R post(T data, Map<String, Object> param, Class<R> returnClass) throws DaoException;

    public abstract String post(T data, Map<String, Object> param) throws DaoException;

    public abstract <R> R put(T data, Map<String, Object> param, Class<R> returnClass) throws DaoException;

    public abstract String put(T data, Map<String, Object> param) throws DaoException;

    public abstract <R> R patch(Map<String, Object> data, Map<String, Object> param, Class<R> returnClass)
            throws DaoException;

    public abstract String patch(Map<String, Object> data, Map<String, Object> param) throws DaoException;

    public abstract <R> R delete(Map<String, Object> param, Class<R> returnClass) throws DaoException;

    public abstract String delete(Map<String, Object> param) throws DaoException;
}
