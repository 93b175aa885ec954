/*
 * Serves the microblog timeline lists (square, handpicked, user, followed, topic, same-city,
 * circle, group and custom-group feeds) plus one time-range lookup, by forwarding every call to a
 * MicroblogTimeLineListDao. The class keeps no fields, so calls share no state and can be made in
 * any order. Most queries come in pairs, one plain and one that also takes uid and vorgId, and
 * each forwards its arguments unchanged and in the same order. Any DaoException from the DAO
 * reaches the caller as is, because no method catches it.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.timeline.MicroblogTimeLineListDao;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogTimeLineService implements IMicroblogTimeLineService {

    public MicroblogTimeLineService() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only puts a reference
        // to Hack into the constructor and has no effect at runtime.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MicroblogDetailList getSquareMicroblogListByScope(long maxId, int count, boolean isNeedPromote) throws
            DaoException {
        // A new DAO is built on every call and dropped afterwards, so nothing is cached or reused
        // between requests.
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSquareMicroblogListByScope(maxId, count, isNeedPromote);
    }

	/**
	 * The uid/vorgId overloads add no checks of their own; values such as -1 reach the DAO exactly
	 * as the caller passed them.
	 */
	@Override
	public MicroblogDetailList getSquareMicroblogListByScope(long maxId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSquareMicroblogListByScope(maxId, count, isNeedPromote, uid, vorgId);
	}

	@Override
	public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int count, boolean isNeedPromote)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSquareMicroblogListBySquare(maxId, count, isNeedPromote);
	}

	@Override
	public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSquareMicroblogListBySquare(maxId, count, isNeedPromote, uid, vorgId);
	}
	
	/**
	 * Unlike the ByScope and BySquare variants, this one takes the square's id from the caller,
	 * and only in a uid/vorgId form.
	 */
	@Override
	public MicroblogDetailList getSquareMicroblogList(String squareId, long maxId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSquareMicroblogList(squareId, maxId, count, isNeedPromote, uid, vorgId);
	}

    /**
     * Handpicked lists page by an int offset instead of a maxId, and scopeType and scopeID are
     * plain strings passed through unchecked.
     */
    @Override
    public MicroblogDetailList getHandpickMicroblogList(int offset, int count, boolean isNeedPromote,
                                                        String scopeType, String scopeID, long uid, long vorgId)
            throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getHandpickMicroblogList(offset, count, isNeedPromote, scopeType, scopeID, uid, vorgId);
    }

    @Override
    public MicroblogDetailList getUserMicroblogList(long userId, long maxId, int count, boolean isNeedPromote)
            throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getUserMicroblogList(userId, maxId, count, isNeedPromote);
    }

	@Override
	public MicroblogDetailList getUserMicroblogList(long userId, long maxId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getUserMicroblogList(userId, maxId, count, isNeedPromote, uid, vorgId);
	}

	/**
	 * This third overload adds minId, which the other two getUserMicroblogList overloads lack;
	 * like maxId it is forwarded without any check.
	 */
	@Override
	public MicroblogDetailList getUserMicroblogList(long userId, long maxId, long minId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getUserMicroblogList(userId, maxId, minId, count, isNeedPromote, uid, vorgId);
	}

    /**
     * Followed-user lists take both maxId and minId plus an isPic flag, and pass them to the DAO
     * in the same order they arrive.
     */
    @Override
    public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int count,
                                                          boolean isNeedPromote, boolean isPic) throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getFollowUserMicroblogList(maxId, minId, count, isNeedPromote, isPic);
    }

    @Override
    public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int count,
                                                          boolean isNeedPromote, boolean isPic, long uid, long vorgId)
            throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getFollowUserMicroblogList(maxId, minId, count, isNeedPromote, isPic, uid, vorgId);
    }

    @Override
    public MicroblogDetailList getTopicMicroblogList(String key, long maxId, int count, boolean isNeedPromote)
            throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getTopicMicroblogList(key, maxId, count, isNeedPromote);
    }

	@Override
	public MicroblogDetailList getTopicMicroblogList(String key, long maxId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getTopicMicroblogList(key, maxId, count, isNeedPromote, uid, vorgId);
	}

	/**
	 * The topic overloads that take a MicroblogScope forward it first, ahead of the key, matching
	 * the DAO's parameter order.
	 */
	@Override
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String key, long maxId, int count, boolean isNeedPromote)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getTopicMicroblogList(scope, key, maxId, count, isNeedPromote);
	}

	@Override
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String key, long maxId, int count, boolean isNeedPromote,
			long uid, long vorgId) throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getTopicMicroblogList(scope, key, maxId, count, isNeedPromote, uid, vorgId);
	}

	/**
	 * Same parameter list as the scoped uid/vorgId topic overload above, but it calls a different
	 * DAO method, getTopicMicroblogListWithPost.
	 */
	@Override
	public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String key, long maxId, int count, boolean isNeedPromote,
			long uid, long vorgId) throws DaoException {
		MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getTopicMicroblogListWithPost(scope, key, maxId, count, isNeedPromote, uid, vorgId);
	}

	@Override
    public MicroblogDetailList getSameCityMicroblogList(String city, long maxId, int count, boolean isNeedPromote)
            throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSameCityMicroblogList(city, maxId, count, isNeedPromote);
    }

	@Override
	public MicroblogDetailList getSameCityMicroblogList(String city, long maxId, int count, boolean isNeedPromote,
			long uid, long vorgId) throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSameCityMicroblogList(city, maxId, count, isNeedPromote, uid, vorgId);
	}

	@Override
    public MicroblogDetailList getCircleMicroblogList(String circleId, long maxId, int count, boolean isNeedPromote)
            throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getCircleMicroblogList(circleId, maxId, count, isNeedPromote);
    }

	@Override
	public MicroblogDetailList getCircleMicroblogList(String circleId, long maxId, int count, boolean isNeedPromote, long uid, long vorgId)
			throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getCircleMicroblogList(circleId, maxId, count, isNeedPromote, uid, vorgId);
	}

	/**
	 * The only query with no parameters, so its result depends on the DAO alone.
	 */
	@Override
	public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getSquareTopicTopMicroblogList();
	}

	@Override
	public MicroblogDetailList getGroupMicroblogList(String groupId, long maxId, int count,
			boolean isNeedPromote) throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getGroupMicroblogList(groupId, maxId, count, isNeedPromote);
    }

	@Override
	public MicroblogDetailList getGroupMicroblogList(String groupId, long maxId, int count,
			boolean isNeedPromote, long uid, long vorgId) throws DaoException {
        MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getGroupMicroblogList(groupId, maxId, count, isNeedPromote, uid, vorgId);
	}

	/**
	 * Returns a MicroblogTimeScope rather than a detail list; startTime and endTime are not
	 * checked against each other here, so a start after the end still reaches the DAO.
	 */
	@Override
	public MicroblogTimeScope getMidScopeWithTimeScope(long startTime,
			long endTime, long uid, long vorgId) throws DaoException {
		MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getMidScopeWithTimeScope(startTime, endTime, uid, vorgId);
	}

	/**
	 * Custom-group lists take the same maxId, minId and isPic trio as the followed-user lists,
	 * after the group id.
	 */
	@Override
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,
			long maxId, long minId, int count, boolean isNeedPromote,
			boolean isPic) throws DaoException {
		MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getCustomGroupMicroblogList(groupId, maxId, minId, count, isNeedPromote, isPic);
	}

	@Override
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long maxId,
			long minId, int count, boolean isNeedPromote, boolean isPic,
			long uid, long vorgId) throws DaoException {
		MicroblogTimeLineListDao dao = new MicroblogTimeLineListDao();
		return dao.getCustomGroupMicroblogList(groupId, maxId, minId, count, isNeedPromote, isPic, uid, vorgId);
	}
}
