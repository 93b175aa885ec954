/*
 * Process-wide holder of the current Session, created lazily with double-checked locking in
 * getInstance. getSession always reloads the session through SessionDao and stores it in the
 * session field. Each call therefore costs a fetch and returns the latest value rather than a
 * cached one.
 */
package com.nd.module_cloudalbum.sdk.operation;

import com.nd.module_cloudalbum.sdk.rest.SessionDao;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionManager {

    private static SessionManager instance;

    private Session session;

    // for thread safe
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private SessionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Session fetchSession() throws DaoException {
        session = new SessionDao().get(null);
        return session;
    }

    public Session getSession() throws DaoException {
        session = fetchSession();
        return session;
    }
}
