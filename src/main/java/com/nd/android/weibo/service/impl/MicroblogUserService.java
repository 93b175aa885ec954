/*
 * Serves a user's page counters, image session, scope list and privacy settings, sending each call
 * to one of three DAOs: MicroblogUserPageDao, MicroblogImageSessionDao or MicroblogScopeDao. Reads
 * and the privacy update come in pairs, one plain and one that also takes uid and vorgId. The
 * class holds no state, and a DaoException from any DAO propagates unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.dao.user.MicroblogImageSessionDao;
import com.nd.android.weibo.dao.user.MicroblogScopeDao;
import com.nd.android.weibo.dao.user.MicroblogUserPageDao;
import com.nd.android.weibo.service.IMicroblogUserService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogUserService implements IMicroblogUserService {

    /**
     * The branch can never run because Boolean.FALSE is false, so building this service does
     * nothing.
     */
    public MicroblogUserService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long userId) throws DaoException {
        // Each call makes its own DAO instance, so nothing persists between calls.
        MicroblogUserPageDao dao = new MicroblogUserPageDao();
        return dao.getUserPageInfo(userId);
    }

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long userId, long uid, long vorgId) throws DaoException {
        MicroblogUserPageDao dao = new MicroblogUserPageDao();
        return dao.getUserPageInfo(userId, uid, vorgId);
    }

    @Override
    public MicroblogImageSession getImageSession() throws DaoException {
        MicroblogImageSessionDao dao = new MicroblogImageSessionDao();
        return dao.getImageSession();
    }


	@Override
	public MicroblogImageSession getImageSession(long uid, long vorgId) throws DaoException {
        MicroblogImageSessionDao dao = new MicroblogImageSessionDao();
        return dao.getImageSession(uid, vorgId);
	}

	/**
	 * Unlike the other reads, the scope list has no uid/vorgId overload; objectUri is passed
	 * through as given.
	 */
	@Override
    public MicroblogScopeList getMicroblogScopeList(String objectUri) throws DaoException {
        MicroblogScopeDao microblogScopeDao = new MicroblogScopeDao();
        return microblogScopeDao.getMicroblogScopeList(objectUri);
    }
	
	@Override
	public MicroblogPrivacyConfig getUserPrivacySetting()
			throws DaoException {
		MicroblogUserPageDao dao = new MicroblogUserPageDao();
		return dao.getUserPrivacySetting();
	}
	
	@Override
	public MicroblogPrivacyConfig getUserPrivacySetting(long uid,
			long vorgId) throws DaoException {
		MicroblogUserPageDao dao = new MicroblogUserPageDao();
		return dao.getUserPrivacySetting(uid, vorgId);
	}

	/**
	 * The setter hands back whatever MicroblogPrivacyConfig the DAO returns, so callers can read
	 * the stored settings without a second get.
	 */
	@Override
	public MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean privacyConfigBasicBean)
			throws DaoException {
		MicroblogUserPageDao dao = new MicroblogUserPageDao();
		return dao.setUserPrivacySetting(privacyConfigBasicBean);
	}
	
	@Override
	public MicroblogPrivacyConfig setUserPrivacySetting(long uid, long vorgId,
			MicroblogPrivacyConfigBasicBean privacyConfigBasicBean)
			throws DaoException {
		MicroblogUserPageDao dao = new MicroblogUserPageDao();
		return dao.setUserPrivacySetting(uid, vorgId, privacyConfigBasicBean);
	}
}
