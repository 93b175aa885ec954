package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Hot-content queries; the times and random-number bounds are all passed as strings.
 */
public interface IMicroblogHotService {

	/**
	 * @param startTime
	 * @param endTime
	 * @param userId
	 * @param count
	 * @return
	 * @throws DaoException
	 */
	public abstract HotEarliestList getUsrHotHistory(String startTime,
			String endTime, long userId, int count) throws DaoException;

	/**
	 * @param startTime
	 * @param endTime
	 * @param userId
	 * @param count
	 * @param startRandNum
	 * @param endRandNum
	 * @return
	 * @throws DaoException
	 */
	public abstract HotEarliestList getUsrHotHistory(String startTime,
			String endTime, long userId, int count, String startRandNum,
			String endRandNum) throws DaoException;

	/**
	 * @return
	 * @throws DaoException
	 */
	public abstract HotEarliestList getHotEarliest() throws DaoException;

	/**
	 * @param startRandNum
	 * @param endRandNum
	 * @return
	 * @throws DaoException
	 */
	public abstract HotEarliestList getHotEarliest(String startRandNum,
			String endRandNum) throws DaoException;

	/**
	 * @param requestTime
	 * @return
	 * @throws DaoException
	 */
	public abstract HotHistoryCountList getHotHistoryCountList(String requestTime)
			throws DaoException;

	/**
	 * Same as the single-argument form, with the random-number range added.
	 */
	public abstract HotHistoryCountList getHotHistoryCountList(String requestTime,
			String startRandNum, String endRandNum) throws DaoException;

	/**
	 * @param type
	 * @param requestCircleId
	 * @param page
	 * @param count
	 * @return
	 * @throws DaoException
	 */
	public abstract HotMicroblogInfos getHotMicroblogInfos(int type,
			long requestCircleId, int page, int count) throws DaoException;

	/**
	 * @param type
	 * @param requestCircleId
	 * @param page
	 * @param count
	 * @param orgId
	 * @param virtualId
	 * @return
	 * @throws DaoException
	 */
	public abstract HotMicroblogInfos getHotMicroblogInfos(int type,
			long requestCircleId, int page, int count, long orgId,
			long virtualId) throws DaoException;

	/**
	 * @param topicId
	 * @return
	 * @throws DaoException
	 */
	public abstract HotWbTopInfo cancelTopInfo(String topicId)
			throws DaoException;

	/**
	 * @param topicId
	 * @param orgId
	 * @param virtualId
	 * @return
	 * @throws DaoException
	 */
	public abstract HotWbTopInfo cancelTopInfo(String topicId,
			long orgId, long virtualId) throws DaoException;

	/**
	 * @return
	 * @throws DaoException
	 */
	public abstract HotWbTopInfos getTopInfo() throws DaoException;

	/**
	 * Same as getTopInfo() but for a given org and virtual identity.
	 */
	public abstract HotWbTopInfos getTopInfo(long orgId, long virtualId)
			throws DaoException;

	/**
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws DaoException
	 */
	public abstract HotWbTopInfos getTopInfo(String startTime, String endTime)
			throws DaoException;

	/**
	 * Time-ranged top info for a given org and virtual identity.
	 */
	public abstract HotWbTopInfos getTopInfo(String startTime, String endTime,
			long orgId, long virtualId) throws DaoException;

	/**
	 * @param type
	 * @param requestCircleId
	 * @param page
	 * @param count
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws DaoException
	 */
	public abstract HotMicroblogInfos getHotMicroblogInfos(int type,
			long requestCircleId, int page, int count, String startTime,
			String endTime) throws DaoException;

	/**
	 * The fullest overload, taking both the time window and the org and virtual ids.
	 */
	public abstract HotMicroblogInfos getHotMicroblogInfos(int type,
			long requestCircleId, int page, int count, String startTime,
			String endTime, long orgId, long virtualId) throws DaoException;

}
