/*
 * Turns each interaction request (praise, share, tread, favor, mention, and a like under its own
 * type string) into one call on a CmtIrtInterActionDao built fresh for that call, and each heat or
 * hand-picked listing into one call on a fresh CmtIrtFilterDao. Most operations come in pairs. The
 * plain form uses the DAO's no-argument constructor, and the other passes orgId and virtualOrgId
 * into the DAO constructor with every other argument unchanged. The service keeps no fields, so
 * calls share no state and may come in any order. The "me" lists read the current uid from
 * CmtIrtConfigManager.INSTANCE at call time, and DaoException from a DAO passes through unchanged.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.filter.CmtIrtFilterDao;
import com.nd.android.cmtirt.dao.interaction.CmtIrtInterActionDao;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtInterActionObjectTypes;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class CmtIrtInterActionService implements ICmtIrtInterActionService {

	public CmtIrtInterActionService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Praise list for one object, paged by maxId; the DAO receives the fixed type "PRAISE" and an
	 * empty select string in place of a caller-supplied one.
	 */
	@Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType,
			String objectType, String id, long maxId, int size,
			boolean isNeedCount) throws DaoException {

		// A new DAO per call, so nothing carries over between requests made through this service.
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.getObjectInterActionList("PRAISE",
				bizType, objectType, id, maxId, size, isNeedCount, "");
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType,
			String objectType, String id, long maxId, int size,
			boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {

		// orgId and virtualOrgId go only into the DAO constructor; the query arguments are
		// identical to the plain form above.
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.getObjectInterActionList("PRAISE",
				bizType, objectType, id, maxId, size, isNeedCount, "");
	}
	
	/**
	 * Same as the first maxId form, except that the caller's select string is forwarded instead of
	 * the empty one.
	 */
	@Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType,
			String objectType, String id, long maxId, int size,
			boolean isNeedCount, String select) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.getObjectInterActionList("PRAISE",
				bizType, objectType, id, maxId, size, isNeedCount, select);
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType,
			String objectType, String id, long maxId, int size,
			boolean isNeedCount, String select, long orgId, long virtualOrgId) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.getObjectInterActionList("PRAISE",
				bizType, objectType, id, maxId, size, isNeedCount, select);
	}	
	
	/**
	 * This overload differs from the maxId form only in the type of the fourth parameter, so Java
	 * picks between them by argument type. getObjectPraiseList(b, o, id, 5, 20, false, s) with an
	 * int 5 lands here as page 5, while 5L goes to the maxId form. Each forwards to the DAO method
	 * of the matching signature.
	 */
	@Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType,
			String objectType, String id, int page, int size,
			boolean isNeedCount, String select) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.getObjectInterActionList("PRAISE",
				bizType, objectType, id, page, size, isNeedCount, select);
	}

	@Override
	public CmtIrtInterActionList getObjectPraiseList(String bizType,
			String objectType, String id, int page, int size,
			boolean isNeedCount, String select, long orgId, long virtualOrgId) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.getObjectInterActionList("PRAISE",
				bizType, objectType, id, page, size, isNeedCount, select);
	}	

	/**
	 * Lists objects the current user has favored through the DAO's by-me query. The object type
	 * list is wrapped in a CmtIrtInterActionObjectTypes, and the uid is read from
	 * CmtIrtConfigManager.INSTANCE when the call runs, so the result follows whichever user is
	 * current at that moment.
	 */
	@Override
	public CmtIrtInterActionList getUserFavorObjectList(String bizType,
			List<String> objectTypes, long maxId, int size, boolean isNeedCount)
			throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		CmtIrtInterActionObjectTypes types = new CmtIrtInterActionObjectTypes();
		types.setObjectTypes(objectTypes);

		return irtDao.getObjectByMeInterActionList(
				"FAVOR",
				CmtIrtConfigManager.INSTANCE.getCurrentUid(),
				bizType, types, maxId, size,
				isNeedCount);
	}

	@Override
	public CmtIrtInterActionList getUserFavorObjectList(String bizType,
			List<String> objectTypes, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId)
			throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		CmtIrtInterActionObjectTypes types = new CmtIrtInterActionObjectTypes();
		types.setObjectTypes(objectTypes);

		return irtDao.getObjectByMeInterActionList(
				"FAVOR",
				CmtIrtConfigManager.INSTANCE.getCurrentUid(),
				bizType, types, maxId, size,
				isNeedCount);
	}

	/**
	 * Stamps the caller's interaction object with type "PRAISE" before creating it, which changes
	 * the passed object itself. Reusing one CmtIrtPostInterAction for praiseObject and then
	 * favorObject leaves it typed "FAVOR", and any type the caller set beforehand is overwritten.
	 */
	@Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		// The type has to be set before createInterAction, because that call receives only this
		// object.
		interAction.setIrtType("PRAISE");
		return irtDao.createInterAction(interAction);
	}

	@Override
	public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		interAction.setIrtType("SHARE");
		return irtDao.createInterAction(interAction);
	}
	
	@Override
	public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		interAction.setIrtType("SHARE");
		return irtDao.createInterAction(interAction);
	}	

	@Override
	public CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		interAction.setIrtType("PRAISE");
		return irtDao.createInterAction(interAction);
	}

	/**
	 * Tread exists only in the org-scoped form; it writes "TREAD" over the caller's type the same
	 * way praise does.
	 */
	@Override
	public CmtIrtInterAction treadObject(CmtIrtPostInterAction interAction, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		interAction.setIrtType("TREAD");
		return irtDao.createInterAction(interAction);
	}	
	
	/**
	 * Removal is keyed by type, bizType, objectType and id rather than by an interaction object,
	 * so no CmtIrtPostInterAction is needed to cancel.
	 */
	@Override
	public CmtIrtInterAction cancelTreadObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.deleteInterAction("TREAD",
				bizType, objectType, id);
	}

	/**
	 * Builds exactly the same request as the org-scoped praiseObject: same DAO constructor, same
	 * "PRAISE" type and same createInterAction call.
	 */
	@Override
	public CmtIrtInterAction privilegePraiseObject(
			CmtIrtPostInterAction interAction, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		interAction.setIrtType("PRAISE");
		return irtDao.createInterAction(interAction);
	}

	/**
	 * Cancels by the fixed type "PRAISE" plus the three keys; the org-scoped twin below differs
	 * only in how the DAO is constructed.
	 */
	@Override
	public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType,
			String id) throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.deleteInterAction("PRAISE",
				bizType, objectType, id);
	}

	@Override
	public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.deleteInterAction("PRAISE",
				bizType, objectType, id);
	}

	@Override
	public CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		interAction.setIrtType("FAVOR");
		return irtDao.createInterAction(interAction);
	}
	
	@Override
	public CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction, long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		interAction.setIrtType("FAVOR");
		return irtDao.createInterAction(interAction);
	}	

	/**
	 * Favor cancellation mirrors the praise cancellation, with "FAVOR" as the type passed first to
	 * deleteInterAction.
	 */
	@Override
	public CmtIrtInterAction cancelFavorObject(String bizType, String objectType,
			String id) throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.deleteInterAction("FAVOR",
				bizType, objectType, id);
	}

	@Override
	public CmtIrtInterAction cancelFavorObject(String bizType, String objectType,
			String id, long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.deleteInterAction("FAVOR",
				bizType, objectType, id);
	}
	

	/**
	 * Unlike the favor list, which calls the DAO's by-me query, this one calls
	 * getObjectToMeInterActionList with type "AT", passing the current uid and the wrapped object
	 * types.
	 */
	@Override
	public CmtIrtInterActionList getAtMeObjectList(String bizType,
			List<String> objectTypes, long maxId, int size, boolean isNeedCount)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		CmtIrtInterActionObjectTypes types = new CmtIrtInterActionObjectTypes();
		types.setObjectTypes(objectTypes);
		return irtDao.getObjectToMeInterActionList("AT",
				CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, types, maxId,
				size, isNeedCount);
	}

	@Override
	public CmtIrtInterActionList getAtMeObjectList(String bizType,
			List<String> objectTypes, long maxId, int size, boolean isNeedCount, 
			long orgId, long virtualOrgId)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		CmtIrtInterActionObjectTypes types = new CmtIrtInterActionObjectTypes();
		types.setObjectTypes(objectTypes);
		return irtDao.getObjectToMeInterActionList("AT",
				CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, types, maxId,
				size, isNeedCount);
	}	
	
	
	/**
	 * Same to-me query as the mention list, but with type "PRAISE"; maxId, size and isNeedCount
	 * pass through untouched.
	 */
	@Override
	public CmtIrtInterActionList getPraiseMeObjectList(String bizType,
			List<String> objectTypes, long maxId, int size, boolean isNeedCount)
			throws DaoException {
		
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		CmtIrtInterActionObjectTypes types = new CmtIrtInterActionObjectTypes();
		types.setObjectTypes(objectTypes);

		return irtDao.getObjectToMeInterActionList("PRAISE",
				CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, types, maxId,
				size, isNeedCount);
	}

	@Override
	public CmtIrtInterActionList getPraiseMeObjectList(String bizType,
			List<String> objectTypes, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId)
			throws DaoException {
		
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		CmtIrtInterActionObjectTypes types = new CmtIrtInterActionObjectTypes();
		types.setObjectTypes(objectTypes);

		return irtDao.getObjectToMeInterActionList("PRAISE",
				CmtIrtConfigManager.INSTANCE.getCurrentUid(), bizType, types, maxId,
				size, isNeedCount);
	}	

	/**
	 * Type "AT" goes first and the current uid third, after bizType. The list queries use a
	 * different order, with uid before bizType, so keep the order in mind when editing these
	 * calls.
	 */
	@Override
	public CmtIrtUidList getRecentAtUserList(String bizType, int size,
			boolean isNeedCount) throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.getRecentAtUserList("AT", bizType,
				CmtIrtConfigManager.INSTANCE.getCurrentUid(), size, isNeedCount);
	}
	
	@Override
	public CmtIrtUidList getRecentAtUserList(String bizType, int size,
			boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao(orgId, virtualOrgId);
		return irtDao.getRecentAtUserList("AT", bizType,
				CmtIrtConfigManager.INSTANCE.getCurrentUid(), size, isNeedCount);
	}    
	
    
	/**
	 * Hand-picked and hot lists go through CmtIrtFilterDao rather than the interaction DAO, and
	 * paging here is by page number instead of a maxId cursor. Both boolean flags are forwarded in
	 * the same positions.
	 */
	@Override
	public CmtIrtHandPickList getHandpickedObjectByHeat(String bizType,
			int page, int size, boolean IgnoreAnonyment,
			boolean InBackInfo, long orgId, long virtualOrgId)
			throws DaoException {
		
		CmtIrtFilterDao irtDao = new CmtIrtFilterDao(orgId, virtualOrgId);
		return irtDao.filterHandpickedObjectByHeat(
				bizType, page, size, IgnoreAnonyment, InBackInfo);
	}    
	

	@Override
	public CmtIrtHandPickList getHandpickedObjectByHeat(String bizType,
			int page, int size, boolean IgnoreAnonyment,
			boolean InBackInfo) throws DaoException {
		
		CmtIrtFilterDao irtDao = new CmtIrtFilterDao();
		return irtDao.filterHandpickedObjectByHeat(
				bizType, page, size, IgnoreAnonyment, InBackInfo);
	}


	/**
	 * time, page, size and isNeed are passed through in order without checks; the category
	 * variants below add one category string between informationType and time.
	 */
	@Override
	public CmtIrtHotList getHotObjectList(String bizType,
			String informationType, long time, int page, int size,
			boolean isNeed) throws DaoException {

		CmtIrtFilterDao irtDao = new CmtIrtFilterDao();
		return irtDao.filterObjectByHeat(bizType, informationType, time, page,
				size, isNeed);
	}
	
	@Override
	public CmtIrtHotList getHotObjectList(String bizType,
			String informationType, long time, int page, int size,
			boolean isNeed, long orgId, long virtualOrgId) throws DaoException {

		CmtIrtFilterDao irtDao = new CmtIrtFilterDao(orgId, virtualOrgId);
		return irtDao.filterObjectByHeat(bizType, informationType, time, page,
				size, isNeed);
	}    
	

	@Override
	public CmtIrtHotList getHotObjectListByCategory(String bizType,
			String informationType, String category, long time, int page,
			int size, boolean isNeed) throws DaoException {

		CmtIrtFilterDao irtDao = new CmtIrtFilterDao();
		return irtDao.getHotObjectListByCategory(bizType, informationType,
				category, time, page, size, isNeed);
	}

	@Override
	public CmtIrtHotList getHotObjectListByCategory(String bizType,
			String informationType, String category, long time, int page,
			int size, boolean isNeed, long orgId, long virtualOrgId) throws DaoException {

		CmtIrtFilterDao irtDao = new CmtIrtFilterDao(orgId, virtualOrgId);
		return irtDao.getHotObjectListByCategory(bizType, informationType,
				category, time, page, size, isNeed);
	}    
	
	
	
	/**
	 * Creates an interaction the same way praiseObject does, but stamped with the literal type
	 * "OWL1", overwriting whatever type the caller's object held. There is no org-scoped form.
	 */
	@Override
	public CmtIrtInterAction likeObject(CmtIrtPostInterAction interAction)
			throws DaoException {
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		interAction.setIrtType("OWL1");
		return irtDao.createInterAction(interAction);
	}

	/**
	 * The caller's list goes straight to the DAO with no null or empty check here, so how an empty
	 * list behaves depends on the DAO's getCommentedInfoList.
	 */
	@Override
	public CmtIrtCommentedInfoList getCommentedInfoList(String bizType,
			List<CmtIrtCommentedInfo> ids) throws DaoException {
		
		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.getCommentedInfoList(bizType, ids);
	}

	/**
	 * Always passes true as the DAO's third argument, so callers of this service cannot reach that
	 * DAO call with false.
	 */
	@Override
	public CmtIrtConfig getCmtIrtConfig(String bizType, String page) throws DaoException {

		CmtIrtInterActionDao irtDao = new CmtIrtInterActionDao();
		return irtDao.getCmtIrtConfig(bizType, page, true);
	}
	
}
