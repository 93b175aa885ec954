/*
 * Reads comment counters: the current user's unread counter, counters for one object or a list of
 * objects, and per-level counters. Each method builds a new counter DAO, using orgId and
 * virtualOrgId in its constructor when the overload has them. List overloads wrap the ids in a
 * CmtIrtObjectIds. Overloads with a selectList join its entries with commas into one select
 * string, and a null or empty list gives an empty string; overloads without a selectList pass null
 * instead.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.dao.counter.CmtIrtObjectCounterDao;
import com.nd.android.cmtirt.dao.counter.CmtIrtObjectLevelCounterDao;
import com.nd.android.cmtirt.dao.counter.CmtIrtUnreadCounterDao;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class CmtIrtCounterService implements ICmtIrtCounterService{
	public CmtIrtCounterService() {
		// Boolean.FALSE unboxes to false, so the print never runs; the constructor does nothing
		// else.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType) throws DaoException {
		CmtIrtUnreadCounterDao aDao = new CmtIrtUnreadCounterDao();
		// The uid comes from CmtIrtConfigManager.INSTANCE at call time; null is passed as the
		// select argument.
		return aDao.getUnreadCounter(bizType, CmtIrtConfigManager.INSTANCE.getCurrentUid(),null);
	}
	
	@Override
	public CmtIrtObjectCounter getObjectCounter(String bizType,String objectType,String objectId) throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao();
		return aDao.getObjectCounter( bizType, objectType,objectId,null);
	}
	
	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String bizType,String objectType,List<String> objectIds) throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao();
		// The ids are wrapped in a CmtIrtObjectIds holder, the form the DAO's list overload takes.
		CmtIrtObjectIds ids = new CmtIrtObjectIds();
		ids.setObjectIds(objectIds);
		return aDao.getObjectCounter( bizType, objectType,ids,null);
	}
	@Override
	public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType,
			long orgId, long virtualOrgId) throws DaoException {
		CmtIrtUnreadCounterDao aDao = new CmtIrtUnreadCounterDao(orgId, virtualOrgId);
		// Same as the overload without org ids, except that the DAO is built with both org ids.
		return aDao.getUnreadCounter(bizType, CmtIrtConfigManager.INSTANCE.getCurrentUid(),null);
	}
	@Override
	public CmtIrtObjectCounter getObjectCounter(String bizType,
			String objectType, String objectId, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao(orgId, virtualOrgId);
		return aDao.getObjectCounter( bizType, objectType,objectId,null);
	}
	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String bizType,
			String objectType, List<String> objectIds, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao(orgId, virtualOrgId);
		CmtIrtObjectIds ids = new CmtIrtObjectIds();
		ids.setObjectIds(objectIds);
		return aDao.getObjectCounter( bizType, objectType,ids,null);
	}
	@Override
	public CmtIrtObjectCounter getObjectCounter(String bizType,
			String objectType, String objectId,List<String> selectList)
			throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao();
		// Joins the select fields, for example ["a","b","c"]: "a" is appended first, then the loop
		// adds ",b" and ",c", giving "a,b,c".
		StringBuilder selectBuilder = new StringBuilder();
		// A null or empty list skips the join and leaves the builder empty.
		if(selectList!=null&&selectList.size()>0){
			selectBuilder.append(selectList.get(0));
			// Starting at 1 puts a comma only between entries, never before the first or after the
			// last.
			for(int i =1,len=selectList.size();i<len;i++){
				selectBuilder.append(",").append(selectList.get(i));
			}
		}
		// An empty list sends an empty string here, not the null the select-free overload sends.
		return aDao.getObjectCounter( bizType, objectType,objectId,selectBuilder.toString());
	}
	@Override
	public CmtIrtObjectCounter getObjectCounter(String bizType,
			String objectType, String objectId,List<String> selectList, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao(orgId, virtualOrgId);
		// Same comma join as the overload without org ids.
		StringBuilder selectBuilder = new StringBuilder();
		if(selectList!=null&&selectList.size()>0){
			selectBuilder.append(selectList.get(0));
			for(int i =1,len=selectList.size();i<len;i++){
				selectBuilder.append(",").append(selectList.get(i));
			}
		}
		return aDao.getObjectCounter( bizType, objectType,objectId,selectBuilder.toString());
	}
	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String bizType,
			String objectType, List<String> objectIds,List<String> selectList)
			throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao();
		CmtIrtObjectIds ids = new CmtIrtObjectIds();
		ids.setObjectIds(objectIds);
		
		// Joined the same way; building ids first does not affect the result.
		StringBuilder selectBuilder = new StringBuilder();
		if(selectList!=null&&selectList.size()>0){
			selectBuilder.append(selectList.get(0));
			for(int i =1,len=selectList.size();i<len;i++){
				selectBuilder.append(",").append(selectList.get(i));
			}
		}
		return aDao.getObjectCounter( bizType, objectType,ids,selectBuilder.toString());
	}
	@Override
	public CmtIrtObjectCounterList getObjectCounterList(String bizType,
			String objectType, List<String> objectIds,List<String> selectList, long orgId,
			long virtualOrgId) throws DaoException {
		CmtIrtObjectCounterDao aDao = new CmtIrtObjectCounterDao(orgId, virtualOrgId);
		CmtIrtObjectIds ids = new CmtIrtObjectIds();
		ids.setObjectIds(objectIds);
		StringBuilder selectBuilder = new StringBuilder();
		// Same join again, here after the ids are wrapped.
		if(selectList!=null&&selectList.size()>0){
			selectBuilder.append(selectList.get(0));
			for(int i =1,len=selectList.size();i<len;i++){
				selectBuilder.append(",").append(selectList.get(i));
			}
		}
		return aDao.getObjectCounter( bizType, objectType,ids,selectBuilder.toString());
	}
	
	
	@Override
	public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String bizType, String objectType, List<String> objectIds,
			List<String> selectList, boolean isDeep) throws DaoException {
		CmtIrtObjectLevelCounterDao aDao = new CmtIrtObjectLevelCounterDao();
		// Same comma join, used for the level counter query.
		StringBuilder selectBuilder = new StringBuilder();
		if(selectList!=null&&selectList.size()>0){
			selectBuilder.append(selectList.get(0));
			for(int i =1,len=selectList.size();i<len;i++){
				selectBuilder.append(",").append(selectList.get(i));
			}
		}
		CmtIrtObjectIds ids = new CmtIrtObjectIds();
		ids.setObjectIds(objectIds);
		// isDeep is forwarded unchanged to the level counter DAO.
		return aDao.getObjectLevelCounterList(bizType, objectType, ids, selectBuilder.toString(), isDeep);
	}
}
