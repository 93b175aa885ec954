/*
 * Declares the user-level operations: the user page counter, a scope list fetched from a given
 * URL, reading and writing privacy settings, and the image session. Its signatures match those of
 * MicroblogUserPageDao, MicroblogScopeDao and MicroblogImageSessionDao one for one, including the
 * short overloads without orgId and virtualId.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.smartcan.frame.exception.DaoException;

public interface IMicroblogUserService {

	public abstract MicroblogUserCounterInfo getUserPageInfo(long uid)
			throws DaoException;

	public abstract MicroblogUserCounterInfo getUserPageInfo(long uid, long orgId,
			long virtualId) throws DaoException;

	/**
	 * The only method with no orgId and virtualId overload; it takes a ready URL instead.
	 */
	public abstract MicroblogScopeList getMicroblogScopeList(String url)
			throws DaoException;

	public abstract MicroblogPrivacyConfig getUserPrivacySetting()
			throws DaoException;

	public abstract MicroblogPrivacyConfig getUserPrivacySetting(long orgId,
			long virtualId) throws DaoException;

	public abstract MicroblogPrivacyConfig setUserPrivacySetting(
			MicroblogPrivacyConfigBasicBean config) throws DaoException;

	public abstract MicroblogPrivacyConfig setUserPrivacySetting(long orgId,
			long virtualId, MicroblogPrivacyConfigBasicBean config)
			throws DaoException;

	public abstract MicroblogImageSession getImageSession() throws DaoException;

	public abstract MicroblogImageSession getImageSession(long orgId, long virtualId)
			throws DaoException;

}
