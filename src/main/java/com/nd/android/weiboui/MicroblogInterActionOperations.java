/*
 * Maps the microblog UI's praise and tread actions onto the comment-interaction service. Every
 * call uses biz type "MICROBLOG", object type "OBJECT" and the org ids from WeiboUtils. List
 * queries and single actions are converted to extended interaction entries, each with a user
 * attached. When the option asks for extra data, each OBJECT entry either loads its microblog at
 * once (ownOnly) or records its id in the option's tagList. toInterActionExtList then fetches the
 * recorded ids in one batch and links each microblog to its interaction, so the shared option
 * carries state between the per-item conversion and the list step.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MicroblogInterActionOperations {

    public MicroblogInterActionOperations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取赞我的列表
     */
    public MicroblogInterActionExtList getPraiseMeList(long sinceId, int size,
            MicroblogExtOption mpOptions) throws DaoException {
    	// Only interactions on OBJECT items are requested. The flag passed here is false, whereas
    	// getPraiseList passes true.
    	List<String> objectTypeList = new ArrayList<String>();
    	objectTypeList.add("OBJECT");
    	long orgId = WeiboUtils.getOrgId();
    	long virtualOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().getPraiseMeObjectList(
                		"MICROBLOG", objectTypeList, sinceId, size, false, orgId, virtualOrgId);
        return toInterActionExtList(cmtIrtInterActionList, mpOptions);
    }

    /**
     * 获取点过赞列表
     */
    public MicroblogInterActionExtList getPraiseList(String objectId, long sinceId,
            int size, MicroblogExtOption mpOptions) throws DaoException {
    	long orgId = WeiboUtils.getOrgId();
    	long virtualOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().getObjectPraiseList(
                		"MICROBLOG", "OBJECT", objectId, sinceId, size, true, orgId, virtualOrgId);
        return toInterActionExtList(cmtIrtInterActionList, mpOptions);
    }

    /**
     * 赞对象
     */
    public MicroblogInterActionExt praise(MicroblogScope scope, long objectUid,
                                          String objectId)
            throws DaoException {
        // The post bean fixes the biz and object types and a count of one. scope is dereferenced
        // here, so it must be non-null.
        CmtIrtPostInterAction bean = new CmtIrtPostInterAction();
        bean.setObjectId(objectId);
        bean.setObjectUid(objectUid);
        bean.setScopeType(scope.scopeType);
        bean.setScopeId(scope.scopeId);
        bean.setBizType("MICROBLOG");
        bean.setObjectType("OBJECT");
        bean.setIrtNum(1);
        long orgId = WeiboUtils.getOrgId();
        long virtualOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().praiseObject(bean, orgId, virtualOrgId);
        // Single results are converted with a fresh empty option instead of a caller's option, so
        // no caller state is read or changed.
        return toInterActionExt(cmtIrtInterAction, MicroblogExtOption.createEmptyOption());
    }

    /**
     * 拍对象
     */
    public MicroblogInterActionExt tread(MicroblogScope scope, long objectUid,
                                          String objectId)
            throws DaoException {
        // Builds the same bean as praise but sends it to treadObject.
        CmtIrtPostInterAction bean = new CmtIrtPostInterAction();
        bean.setObjectId(objectId);
        bean.setObjectUid(objectUid);
        bean.setScopeType(scope.scopeType);
        bean.setScopeId(scope.scopeId);
        bean.setBizType("MICROBLOG");
        bean.setObjectType("OBJECT");
        bean.setIrtNum(1);
        long orgId = WeiboUtils.getOrgId();
        long virtualOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().treadObject(bean, orgId, virtualOrgId);
        return toInterActionExt(cmtIrtInterAction, MicroblogExtOption.createEmptyOption());
    }

    /**
     * 取消拍
     */
    public MicroblogInterActionExt cancelTread(String id) throws DaoException {
    	long orgId = WeiboUtils.getOrgId();
    	long virtualOrgId = WeiboUtils.getVOrgId();
        // Cancels by the given id rather than by a scope and owner. The result goes through the
        // same conversion as praise.
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().cancelTreadObject(
                        "MICROBLOG",
                        "OBJECT", id, orgId, virtualOrgId);
        return toInterActionExt(cmtIrtInterAction, MicroblogExtOption.createEmptyOption());
    }

    /**
     * 赞指定条数对象
     */
    public MicroblogInterActionExt praiseWithNum(MicroblogScope scope,
            int irtNum, long objectUid, String objectId) throws DaoException {
        CmtIrtPostInterAction bean = new CmtIrtPostInterAction();
        bean.setObjectId(objectId);
        bean.setObjectUid(objectUid);
        bean.setScopeType(scope.scopeType);
        bean.setScopeId(scope.scopeId);
        bean.setBizType("MICROBLOG");
        bean.setObjectType("OBJECT");
        // Unlike praise, the count comes from the caller instead of being fixed at one.
        bean.setIrtNum(irtNum);
        long orgId = WeiboUtils.getOrgId();
        long virtualOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().praiseObject(bean, orgId, virtualOrgId);
        return toInterActionExt(cmtIrtInterAction, MicroblogExtOption.createEmptyOption());
    }

    /**
     * 取消赞
     */
    public MicroblogInterActionExt cancelPraise(String id) throws DaoException {
    	long orgId = WeiboUtils.getOrgId();
    	long virtualOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE
                .getCmtIrtInterActionService().cancelPraiseObject(
                		"MICROBLOG", "OBJECT", id, orgId, virtualOrgId);
        return toInterActionExt(cmtIrtInterAction, MicroblogExtOption.createEmptyOption());
    }

    public static MicroblogInterActionExtList toInterActionExtList(
            CmtIrtInterActionList cmtIrtInterActionList, MicroblogExtOption mpOptions)
            throws DaoException {
        // A null list or a null item list gives null, but only after the option has gone through
        // checkOption.
        MicroblogExtHelper.checkOption(mpOptions);
        if (cmtIrtInterActionList == null || cmtIrtInterActionList.getItems() == null) {
            return null;
        }
        List<CmtIrtInterAction> interActions = cmtIrtInterActionList.getItems();
        int interActionSize = interActions.size();
        // Null conversions are dropped, so the items list can be shorter than the count copied
        // from the service.
        List<MicroblogInterActionExt> microblogInterActionList = new ArrayList<MicroblogInterActionExt>(
                interActionSize);
        for (int i = 0; i < interActionSize; i++) {
            MicroblogInterActionExt temp = toInterActionExt(interActions.get(i), mpOptions);
            if (temp != null) {
                microblogInterActionList.add(temp);
            }
        }
        // Takes a snapshot of the user id list as it stands after every item was converted. In
        // both paths below it is appended back to mpOptions.userIdList just before users are
        // attached.
        List<Long> interactionUidList = new ArrayList<Long>(mpOptions.userIdList);
        // The batch fetch runs only when extra data was asked for and some ids are in tagList.
        // With ownOnly, conversion adds nothing to tagList because the microblogs were loaded one
        // by one, so unless the caller put ids there, this early path is taken.
        if (!(mpOptions.withExtra && !mpOptions.tagList.isEmpty())) {
            mpOptions.userIdList.addAll(interactionUidList);
            attachCachedUsers(microblogInterActionList, mpOptions);
            MicroblogInterActionExtList interactionExtList = new MicroblogInterActionExtList();
            interactionExtList.setCount(cmtIrtInterActionList.getCount());
            interactionExtList.setItems(microblogInterActionList);
            return interactionExtList;
        }
        // 批量获取转换时收集到的微博，并关联到对应的互动
        List<String> microblogIdList = new ArrayList<String>(mpOptions.tagList);
        // The ids are copied and the option's list is cleared before the batch call. The option
        // passed to getMicroblogDetailList2, and any later use of it, therefore start with no
        // collected ids.
        mpOptions.tagList.clear();
        MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE
                .getMicroBlogService().getMicroblogDetailList2(microblogIdList, mpOptions, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
        // A null batch result drops the whole page, including interactions that were already
        // converted.
        if (microblogInfoExtList == null) {
            return null;
        }
        List<MicroblogInfoExt> microblogList = microblogInfoExtList.getItems();
        // Index i addresses the filtered list using its own size, since null items were dropped.
        for (int i = 0; i < microblogInterActionList.size(); i++) {
            MicroblogInterActionExt interAction = microblogInterActionList.get(i);
            // Each OBJECT interaction is matched by a linear scan of the fetched microblogs, and
            // the first id match wins. Example: interactions on a, b and c with fetched microblogs
            // [c, a] link a and c and leave b without a microblog.
            if (interAction.getObjectType().equals("OBJECT")) {
                String objectId = interAction.getObjectId();
                int size = microblogList.size();
                for (int j = 0; j < size; j++) {
                    MicroblogInfoExt microblogInfo = microblogList.get(j);
                    if (objectId.equals(microblogInfo.getId())) {
                        interAction.setMicroblogInfoExt(microblogInfo);
                        break;
                    }
                }
            }
        }
        
        mpOptions.userIdList.addAll(interactionUidList);
        attachCachedUsers(microblogInterActionList, mpOptions);
        
        MicroblogInterActionExtList interactionExtList = new MicroblogInterActionExtList();
        interactionExtList.setCount(cmtIrtInterActionList.getCount());
        interactionExtList.setItems(microblogInterActionList);
        return interactionExtList;
    }

    private static void attachCachedUsers(List<MicroblogInterActionExt> friendshipUserExts,
            MicroblogExtOption mpOptions) {
        // Does the same cache lookup as the friendship conversion: where the uid is cached, that
        // user replaces the one set during conversion.
        HashMap<Long, User> cacheUserMap = UserExt.getCachedUsers(mpOptions);
        if (cacheUserMap == null || cacheUserMap.isEmpty()) {
            return;
        }
        for (MicroblogInterActionExt interActionExt : friendshipUserExts) {
            User user = cacheUserMap.get(interActionExt.getUid());
            if (user != null) {
            	interActionExt.setUser(UserExt.toMicroblogUser(user));
            }
        }
    }
    
    /**
     * Converts one service interaction and attaches a user built from its uid and display name.
     */
    public static MicroblogInterActionExt toInterActionExt(CmtIrtInterAction cmtIrtInterAction,
            MicroblogExtOption mpOptions) {
        MicroblogExtHelper.checkOption(mpOptions);
        if (cmtIrtInterAction == null) {
            return null;
        }
        MicroblogInterActionExt microblogInterActionExt = new MicroblogInterActionExt();
        microblogInterActionExt.copyFromSuper(cmtIrtInterAction);
        microblogInterActionExt.setUser(UserExt.getMicroblogUser(microblogInterActionExt.getUid(),
        		microblogInterActionExt.getDisplayName(), mpOptions));
        // A missing operation time falls back to the current time, so the timestamp is always set.
        Date date = microblogInterActionExt.getOpTime();
        if (date == null) {
            date = new Date();
        }
        microblogInterActionExt.setLTimestamp(date.getTime());
        if (mpOptions.withExtra) {
            String objectType = microblogInterActionExt.getObjectType();
            String objectId = microblogInterActionExt.getObjectId();
            // ownOnly loads each microblog immediately. If that throws DaoException, the exception
            // is printed and the interaction is still returned, just without its microblog.
            if (mpOptions.ownOnly) {
                if (objectType.equals("OBJECT")) {
                    try {
                        MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE
                                .getMicroBlogService().getMicroblogDetail2(objectId, mpOptions, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
                        microblogInterActionExt.setMicroblogInfoExt(microblogInfoExt);
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                } 
                else if (objectType.equals("COMMENT")) {
                }
            } else {
                if (objectType.equals("OBJECT")) {
                    // Otherwise the id is only collected here, and toInterActionExtList links the
                    // microblog later. A caller that converts a single item this way gets no
                    // microblog on it.
                    mpOptions.tagList.add(objectId);
                }
                else if (objectType.equals("COMMENT")) {
                }
            }
        }
        return microblogInterActionExt;
    }
}
