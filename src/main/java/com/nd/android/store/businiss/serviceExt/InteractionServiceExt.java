/*
 * Wraps the comment-interaction service for store goods under the fixed business type "SHOP":
 * posting an order review with a like or dislike level, reading like and dislike counts, paging
 * comment lists and fetching commented-info. Reviews and counts meet through the level keys: a
 * review is posted with level 5 or 1, and counts and filtered lists ask for "OWL1_5" or "OWL1_1".
 * Comment lists are turned into StoreCommentExt items, with the author name looked up per
 * non-anonymous comment and the goods attribute taken from the comment's JSON addition. Every
 * public method returns the service result directly and passes on DaoException.
 */
package com.nd.android.store.businiss.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterMap;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

public class InteractionServiceExt {
	/**
	 * Level values sent when posting a review; the counter keys below are built from them, so
	 * LEVEL_LIKE gives "OWL1_5" and LEVEL_DISLIKE gives "OWL1_1".
	 */
	public static final int LEVEL_DISLIKE = 1;
	public static final int LEVEL_LIKE = 5;

	/**
	 * These keys both request per-level counts and filter comment lists; formatObjectLevelCounter
	 * matches returned counter types against them ignoring case.
	 */
	private static final String KEY_LIKE = "OWL1_" + LEVEL_LIKE;
	private static final String KEY_DISLIKE = "OWL1_" + LEVEL_DISLIKE;

	/**
	 * Keys of the JSON addition attached to a review; KEY_ATTRS is also read back when comment
	 * lists are extended.
	 */
	private static final String KEY_GOODS_NAME = "goods_name";
	private static final String KEY_GOODS_THUMBNAIL = "thumbnail";
	private static final String KEY_ATTRS = "goods_attribute";
	private static final String KEY_GOODS_PRICE = "price";

	public InteractionServiceExt() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*
	 * 提交订单评论
	 */
	public CmtIrtInterAction commentOrder(String orderId, String goodsId,
	        String goodsName, String thumbnail, String goodsAttribute,
	        List<OrderPriceInfo> priceList, boolean isLike,
	        String commentContent, boolean isAnonymity) throws DaoException {
		// The order id is the interacted object and the goods id goes in as the reference id; the
		// level is 5 for a like and 1 otherwise.
		CmtIrtPostInterAction interAction = new CmtIrtPostInterAction();
		interAction.setObjectId(orderId);
		interAction.setBizType("SHOP");
		interAction.setObjectType("OBJECT");
		interAction.setObjRefId(goodsId);
		interAction.setLevel(isLike ? LEVEL_LIKE : LEVEL_DISLIKE);

		CmtIrtComment comment = new CmtIrtComment();
		comment.setAnonym(isAnonymity ? 1 : 0);
		comment.setContent(commentContent);
		// Only non-empty goods fields and a non-empty price list go into the map, so when all are
		// empty no addition is set on the comment at all.
		Map<String, Object> additionMap = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(goodsName)) {
			additionMap.put(KEY_GOODS_NAME, goodsName);
		}

		if (!TextUtils.isEmpty(thumbnail)) {
			additionMap.put(KEY_GOODS_THUMBNAIL, thumbnail);
		}

		if (!TextUtils.isEmpty(goodsAttribute)) {
			additionMap.put(KEY_ATTRS, goodsAttribute);
		}

		if (priceList != null && !priceList.isEmpty()) {
			additionMap.put(KEY_GOODS_PRICE, priceList);
		}

		// If JSON conversion fails, the trace is printed and the review is still posted, only
		// without an addition.
		if (additionMap.size() > 0)
			try {
				comment.setAddition(JsonUtils.map2jsonStr(additionMap));
			} catch (IOException e) {
				e.printStackTrace();
			}
		interAction.setComment(comment);
		// likeObject sends the level and the comment together in one request, and its result is
		// returned unchanged.
		return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
		        .likeObject(interAction);
	}

	/**
	 * Requests the counts of one goods id under both level keys and folds the reply into an
	 * ObjectLevelCounter.
	 */
	public ObjectLevelCounter getObjectLevelCounter(String goodsId)
	        throws DaoException {
		List<String> objectList = new ArrayList<String>();
		objectList.add(goodsId);
		List<String> levelList = new ArrayList<String>();
		levelList.add(KEY_LIKE);
		levelList.add(KEY_DISLIKE);
		CmtIrtObjectLevelCounterList counterList = CmtIrtServiceFactory.INSTANCE
		        .getCmtIrtCounterService().getObjectLevelCounterList(
		                "SHOP",
		                "OBJECT", objectList,
		                levelList, false);

		return formatObjectLevelCounter(counterList);
	}

	/**
	 * Fetches page pageNo of 20 comments filtered by the like key; the other getCommentList
	 * arguments match those of the dislike and all-comments calls.
	 */
	public List<StoreCommentExt> getLikeCommentList(String goodsId, int pageNo)
	        throws DaoException {
		CmtIrtCommentList irtCommentList = CmtIrtServiceFactory.INSTANCE
		        .getCmtIrtCommentService().getCommentList(
		                "SHOP", goodsId, 0x7fffffff,
		                pageNo, 20, false, KEY_LIKE);
		return extendCommentList(irtCommentList);
	}

	/**
	 * Same request as getLikeCommentList but filtered by KEY_DISLIKE.
	 */
	public List<StoreCommentExt> getDislikeCommentList(String goodsId,
	        int pageNo) throws DaoException {
		CmtIrtCommentList irtCommentList = CmtIrtServiceFactory.INSTANCE
		        .getCmtIrtCommentService().getCommentList(
		                "SHOP", goodsId, 0x7fffffff,
		                pageNo, 20, false, KEY_DISLIKE);
		return extendCommentList(irtCommentList);
	}

	/**
	 * Defaults the page size to 20, the size the like and dislike lists use.
	 */
	public List<StoreCommentExt> getAllCommentList(String goodsId, int pageNo)
	        throws DaoException {
		return getAllCommentList(goodsId, pageNo, 20);
	}

	/**
	 * Calls getCommentList with an empty string where the filtered lists pass a level key, and
	 * with a caller-chosen page size.
	 */
	public List<StoreCommentExt> getAllCommentList(String goodsId, int pageNo,
	        int pageSize) throws DaoException {
		CmtIrtCommentList irtCommentList = CmtIrtServiceFactory.INSTANCE
		        .getCmtIrtCommentService().getCommentList(
		                "SHOP", goodsId, 0x7fffffff,
		                pageNo, pageSize, false, "");
		return extendCommentList(irtCommentList);
	}

	public List<CmtIrtCommentedInfo> getCommentedInfoList(
	        List<CmtIrtCommentedInfo> commentedInfoRequestList)
	        throws DaoException {
		CmtIrtCommentedInfoList commentedInfoList = CmtIrtServiceFactory.INSTANCE
		        .getCmtIrtInterActionService().getCommentedInfoList(
		                "SHOP",
		                commentedInfoRequestList);
		// Returns null rather than an empty list when the service gives no result or no object
		// infos, so callers must check for null.
		if (commentedInfoList == null || commentedInfoList.getObjectInfos()==null|| commentedInfoList.getObjectInfos().isEmpty()) {
			return null;
		}
		return commentedInfoList.getObjectInfos();
	}

	/*
	 * 扩展字段处理
	 */
	private List<StoreCommentExt> extendCommentList(
	        CmtIrtCommentList irtCommentList) {
		// Returns null for a null or empty input list; otherwise one StoreCommentExt per item, in
		// the same order.
		List<StoreCommentExt> list = null;
		if (irtCommentList != null && irtCommentList.getItems() != null
		        && !irtCommentList.getItems().isEmpty()) {
			list = new ArrayList<StoreCommentExt>();
			for (CmtIrtComment item : irtCommentList.getItems()) {
				StoreCommentExt comment = new StoreCommentExt();
				comment.copyFromSuper(item);
				// Anonymous comments keep a null user name; for the rest the author is looked up
				// one uid at a time, so a page of 20 named comments costs up to 20 user lookups.
				if (!item.isAnonym()) {
					User user = getUserFromNet(item.getUid());
					comment.setUserName(UserHelper.getUserDisplayName(user));
				}

				// Only the goods attribute is taken from the addition JSON; a parse failure is
				// printed and leaves attrs null.
				String additionStr = item.getAddition();
				if (!TextUtils.isEmpty(additionStr)) {
					try {
						Map<String, Object> map = JsonUtils
						        .json2map(additionStr);
						Object obj = map.get(KEY_ATTRS);
						String attrs = (String) obj;
						comment.setAttrs(attrs);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				list.add(comment);
			}
		}
		return list;
	}

	/**
	 * Never returns null: guests get a locally built User named by GuestUserDao, or by the uid as
	 * text if that throws; signed-in users are fetched from UCManager, and a failed or empty fetch
	 * falls back to a User whose nickname is the uid, so uid 1001 gives "1001".
	 */
	private User getUserFromNet(long uid) {
		User user = null;

		if (UCManager.getInstance().isGuest()) {
			user = new User();
			user.setUid(uid);
			try {
				GuestUserDao guestUserDao = new GuestUserDao("");
				user.setNickName(guestUserDao.getUserName(uid));
			} catch (DaoException e) {
				e.printStackTrace();
				user.setNickName(String.valueOf(uid));
			}
		} else {
			try {
				user = UCManager.getInstance().getUserById(uid, null);
			} catch (DaoException e) {
				e.printStackTrace();
				LogUtils.e(e.getMessage());
			}
		}

		if (user == null) {
			user = new User(uid);
			user.setNickName(String.valueOf(uid));
		}

		return user;
	}

	/**
	 * Starts from an all-zero counter, so a null or empty list yields zeros; each value whose type
	 * matches a level key overwrites that count, so the last match wins. The total is then the
	 * sum, so 12 likes and 3 dislikes give allNum 15.
	 */
	private ObjectLevelCounter formatObjectLevelCounter(
	        CmtIrtObjectLevelCounterList counterList) {
		ObjectLevelCounter objectLevelCounter = new ObjectLevelCounter();
		if (counterList == null || counterList.getItems() == null
		        || counterList.getItems().isEmpty()) {
		} else {
			for (CmtIrtObjectLevelCounter counter : counterList.getItems()) {
				if (counter.getValues() == null || counter.getValues().isEmpty())
					continue;
				for (CmtIrtObjectLevelCounterMap countMap : counter.getValues()) {
					if (KEY_LIKE.equalsIgnoreCase(countMap.getType())) {
						objectLevelCounter.setLikeNum(countMap.getValue());
					}
					if (KEY_DISLIKE.equalsIgnoreCase(countMap.getType())) {
						objectLevelCounter.setDislikeNUm(countMap.getValue());
					}
				}
			}
		}
		objectLevelCounter.setAllNum(objectLevelCounter.getLikeNum()
		        + objectLevelCounter.getDislikeNUm());
		return objectLevelCounter;
	}

}
