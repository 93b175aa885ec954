/*
 * Hands out the activity module's HTTP data-access objects, one cached instance per kind. Callers
 * reach the shared factory through getInstance, which returns the instance built when the nested
 * holder class is first initialized, so it is created only on first use. Each getter checks its
 * field, builds the concrete DAO the first time, and returns that same object on every later call
 * to this factory. The caches are instance fields, so a factory made with the public constructor
 * keeps its own separate set.
 */
package com.nd.sdf.activity.dao;

import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.dao.http.activities.impl.ActActivityHttpDao;
import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.sdf.activity.dao.http.apply.impl.ActApplyHttpDao;
import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.sdf.activity.dao.http.area.impl.ActAreaHttpDao;
import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.sdf.activity.dao.http.comments.impl.ActCommentHttpDao;
import com.nd.sdf.activity.dao.http.images.IActImagesHttpDao;
import com.nd.sdf.activity.dao.http.images.impl.ActImagesHttpDao;
import com.nd.sdf.activity.dao.http.interactions.IActInteractionsHttpDao;
import com.nd.sdf.activity.dao.http.interactions.impl.ActInteractionsHttpDao;
import com.nd.sdf.activity.dao.http.invitations.IActInvitationsHttpDao;
import com.nd.sdf.activity.dao.http.invitations.impl.ActInvitationsHttpDao;
import com.nd.sdf.activity.dao.http.user.ActUserHttpDao;
import com.nd.sdp.imapp.fix.Hack;

public final class ActDaoFactory {
    /**
     * Each of these fields starts null and is filled by its matching getter on first call, then
     * returned unchanged.
     */
    private IActCommentHttpDao mActCommonetDao;
    private IActInteractionsHttpDao mIActInteractionsHttpDao;
    private IActActivityHttpDao mIActActivityHttpDao;
    private IActInvitationsHttpDao mIActInvitationsHttpDao;
    private IActApplyHttpDao mIActApplyHttpDao;
    private ActUserHttpDao mActUserHttpDao;
    private IActImagesHttpDao mIActImageHttpDao;
    private IActAreaHttpDao mIAreaHttpDao;

    /**
     * Holds the shared factory; the JVM initializes this class, and so builds INSTANCE, only when
     * getInstance first touches it.
     */
    private static class SingletonHolder {
        private static final ActDaoFactory INSTANCE = new ActDaoFactory();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public ActDaoFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActDaoFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the comment DAO on first call; later calls return the same object from
     * mActCommonetDao.
     */
    public IActCommentHttpDao getActCommentDao() {
        if (mActCommonetDao == null) {
            mActCommonetDao = new ActCommentHttpDao();
        }
        return mActCommonetDao;
    }

    public IActInteractionsHttpDao getActInteractionsHttpDao() {
        if (mIActInteractionsHttpDao == null) {
            mIActInteractionsHttpDao = new ActInteractionsHttpDao();
        }

        return mIActInteractionsHttpDao;

    }

    public IActActivityHttpDao getActActivityHttpDao() {
        if (mIActActivityHttpDao == null) {

            mIActActivityHttpDao = new ActActivityHttpDao();
        }

        return mIActActivityHttpDao;
    }

    public IActInvitationsHttpDao getActInvitationsHttpDao() {
        if (mIActInvitationsHttpDao == null) {

            mIActInvitationsHttpDao = new ActInvitationsHttpDao();
        }

        return mIActInvitationsHttpDao;
    }

    public IActApplyHttpDao getActApplyHttpDao(){
        if (mIActApplyHttpDao == null) {

            mIActApplyHttpDao = new ActApplyHttpDao();
        }

        return mIActApplyHttpDao;
    }

    /**
     * The getter and field names drop the Act prefix here, but the getter still returns the
     * ActAreaHttpDao implementation.
     */
    public IActAreaHttpDao getAreaHttpDao(){
        if (mIAreaHttpDao == null) {

            mIAreaHttpDao = new ActAreaHttpDao();
        }

        return mIAreaHttpDao;
    }

    public IActImagesHttpDao getActImagesHttpDao(){
        if (mIActImageHttpDao == null) {

            mIActImageHttpDao = new ActImagesHttpDao();
        }

        return mIActImageHttpDao;
    }

    /**
     * Unlike the other getters, this one is typed to the concrete ActUserHttpDao rather than an
     * interface.
     */
    public ActUserHttpDao getActUserHttpDao() {
        if (mActUserHttpDao == null) {
            mActUserHttpDao = new ActUserHttpDao();
        }
        return mActUserHttpDao;
    }
}
