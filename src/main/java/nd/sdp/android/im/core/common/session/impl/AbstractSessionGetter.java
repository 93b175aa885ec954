/*
 * Caches sessions by id in front of a per-type fetch that subclasses supply through
 * doGetSessionFromServer. getSessionFromLocal only reads the cache. getSessionFromSever drops any
 * cached entry, fetches afresh and caches only a non-null result.
 */
package nd.sdp.android.im.core.common.session.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

public abstract class AbstractSessionGetter implements ISessionGetter {
    /**
     * Holds only non-empty ids mapped to non-null sessions, because addSessionToCache filters out
     * the rest.
     */
    private ConcurrentHashMap<String, ISession> sessionCache = new ConcurrentHashMap<>();

    public AbstractSessionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISession getSessionFromLocal(@NonNull String id) {
        ISession session = null;
        // A null or empty id yields null without touching the map, which would throw on a null
        // key.
        if(!TextUtils.isEmpty(id)) {
            session = sessionCache.get(id);
        }
        return session;
    }

    @Override
    public ISession getSessionFromSever(String id) {
        if(id == null) {
            return null;
        }
        // Removing first means a null fetch result leaves the id uncached, so a later local read
        // returns null rather than the old session.
        removeSessionFromCache(id);
        ISession session = doGetSessionFromServer(id);
        addSessionToCache(id, session);
        return session;
    }

    protected void removeSessionFromCache(String id) {
        if(!TextUtils.isEmpty(id)) {
            sessionCache.remove(id);
        }
    }

    /**
     * Package-private, so only getters in this package can supply the fetch; it may return null.
     */
    abstract ISession doGetSessionFromServer(String id);

    protected void addSessionToCache(String id, ISession session) {
        if(!TextUtils.isEmpty(id) && session != null) {
            sessionCache.put(id, session);
        }
    }

    public void clear() {
        sessionCache.clear();
    }
}
