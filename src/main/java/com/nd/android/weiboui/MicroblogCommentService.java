/*
 * Builds, lists, deletes and reports microblog comments through the shared comment and interaction
 * services, and converts their results into MicroblogCommentExt objects for the UI layer. Each
 * public call reads the two org ids from WeiboUtils, calls the service with biz type MICROBLOG,
 * and passes the result to a toCommentExtList overload. That conversion runs toCommentExt on each
 * item, then, when extras are wanted, one batch fetch of the microblogs the comments belong to,
 * then a pass that fills users from the user cache. The MicroblogExtOption passed in is mutable
 * state shared by all these steps: toCommentExt appends microblog ids to its tagList,
 * fillMicroblogInfo reads them, and its userIdList is saved and re-appended around the fetch.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every method gets its ids and services from singletons on each call, so any
 * instance behaves the same.
 */
public class MicroblogCommentService {

    public MicroblogCommentService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发表评论
     */
    public MicroblogCommentExt postComment(MicroblogScope scope, long uid, String microblogId,
                                                    String content, boolean isForward)
            throws DaoException {
        // The comment targets the microblog itself (object type OBJECT); uid is stored as the
        // object uid and is also the uid given to the repost below.
        CmtIrtPostComment cmtIrtComment = new CmtIrtPostComment();
        cmtIrtComment.setContent(content);
        cmtIrtComment.setObjectId(microblogId);
        cmtIrtComment.setObjectUid(uid);
        cmtIrtComment.setScopeType(scope.scopeType);
        cmtIrtComment.setScopeId(scope.scopeId);
        cmtIrtComment.setBizType("MICROBLOG");
        cmtIrtComment.setObjectType("OBJECT");
        cmtIrtComment.setClientType(PostTweetService.getDeviceName());
        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();
        CmtIrtComment cmtIrtCommentRet = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .createComment(cmtIrtComment, orgId, vorgId);

        // The repost runs only when the server returned a comment and isForward is set; it reuses
        // the comment text as the repost text, and its return value is discarded.
        if(cmtIrtCommentRet != null && isForward){
            //同时转发微博
            MicroblogManager.INSTANCE.getMicroBlogService()
                    .repostMicroblog2(uid, microblogId, content, null, false, orgId, vorgId);
        }

        // A user-list-enabled option makes toCommentExt resolve the author through UserExt with
        // that option; a null server result gives null here.
        return toCommentExt(cmtIrtCommentRet, MicroblogExtOption.createUserListEnabledOption());
    }

    /**
     * 删除评论
     */
    public MicroblogCommentExt deleteComment2(String rid) throws DaoException {
        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();
        // No result of the delete is checked; any failure surfaces only as the DaoException this
        // call throws.
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .deleteComment("MICROBLOG", rid, orgId, vorgId);
        // Always a new, empty object with no data from the deleted comment, so callers can learn
        // success only from the absence of an exception.
        return new MicroblogCommentExt();
    }

    /**
     * 获取评论列表
     */
    public MicroblogCommentExtList getCommentList2(String microblogId, long sinceTime, int count,
                                                            MicroblogExtOption microblogExtOption)
            throws DaoException {

        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();

        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getCommentList("MICROBLOG", microblogId, sinceTime, count, true, orgId, vorgId);

        return toCommentExtList(cmtIrtCommentList, microblogExtOption);
    }

    /**
     * 拉取多条微博的前n条评论
     */
    public Map<String, MicroblogCommentExtList> getObjectCommentMap(List<String> microblogId,
                                                                    int count, boolean needcount, String sequence,
                                                                    MicroblogExtOption microblogExtOption)
            throws DaoException {

        Map<String, CmtIrtCommentList> cmtIrtCommentList = new HashMap<String, CmtIrtCommentList>();
        // Ids are requested in slices of at most 20. For 45 ids and three pages, start is 0, 20,
        // 40 and end is 20, 40, then 60 clamped to 45, giving slices of 20, 20 and 5 ids.
        int num = microblogId.size();
        int page = TimeFormatter.countPages(num, 20);     //分批发送评论请求
        for (int i = 0; i < page; i++) {
            int start = i * 20;
            int end = start + 20;
            if (end > num) {
                end = num;
            }
            // count, needcount and sequence are passed unchanged to every batch; subList is a view
            // of the caller's list, so that list must not change during the loop.
            Map<String, CmtIrtCommentList> map = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                    .getObjectCommentList("MICROBLOG", microblogId.subList(start, end), count, needcount, sequence);
            // A null or empty batch result adds nothing; if two batches return the same key, the
            // later one overwrites the earlier.
            if (map != null && !map.isEmpty()) {
                cmtIrtCommentList.putAll(map);
            }
        }


        Map<String, MicroblogCommentExtList> microblogCommentExtListMap = new HashMap<String, MicroblogCommentExtList>();
        // Every entry is converted with the same option object, so anything it collects carries
        // over from one entry to the next unless cleared.
        for (Map.Entry<String, CmtIrtCommentList> entry : cmtIrtCommentList.entrySet()) {
            microblogCommentExtListMap.put(entry.getKey(), toCommentExtList(entry.getValue(), microblogExtOption));
            // The option's user-id list is emptied after each entry, so the next entry's
            // conversion and user fill start from an empty list instead of all ids gathered so
            // far.
            microblogExtOption.getUserIdList().clear();
        }

        return microblogCommentExtListMap;
    }

    /**
     * 获取回复我的评论列表
     */
    public MicroblogCommentExtList getReplyMeCommentList2(long sinceTime, int count,
                                                               MicroblogExtOption microblogExtOption)
            throws DaoException {
        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();

        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getReplyMeCommentList("MICROBLOG", sinceTime, count, false, orgId, vorgId);

        return toCommentExtList(cmtIrtCommentList, microblogExtOption);
    }

    /**
     * 获取评论@我的评论列表
     */
    public MicroblogCommentExtList getAtMeCommentList(long maxId, int size,
                                                               MicroblogExtOption microblogExtOption)
            throws DaoException {
        // Only interactions whose object type is COMMENT are requested; maxId and size are passed
        // through as the paging arguments.
        List<String> objectTypes = new ArrayList<String>();
        objectTypes.add("COMMENT");
        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG",
                objectTypes, maxId, size, false, orgId, vorgId);

        // The interaction overload is used so each comment keeps the irt id of the interaction it
        // came from.
        return toCommentExtList(cmtIrtInterActionList, microblogExtOption);
    }

    /**
     * 举报评论
     */
    public CmtIrtReportComment reportComment2(CmtIrtPostReportComment reportInfo) throws DaoException {
        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();
        // The server's report result is returned as is, with no conversion.
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .reportComment(reportInfo, orgId, vorgId);
    }

    /**
     * Converts @-me interactions into comments, keeping each interaction's irtId. Interactions
     * without a comment are dropped. A null input gives null; a failed microblog fetch is thrown
     * to the caller.
     */
    private MicroblogCommentExtList toCommentExtList(CmtIrtInterActionList cmtIrtInterActionList,
                                                             MicroblogExtOption extOption)
            throws DaoException {
        MicroblogExtHelper.checkOption(extOption);

        MicroblogCommentExtList microblogCommentExtList = null;

        if (cmtIrtInterActionList != null) {
            List<CmtIrtInterAction> cmtIrtInterAction = cmtIrtInterActionList.getItems();
            // The output list is sized to the input, but items whose interaction has no comment
            // are skipped, so it may end up shorter.
            int lsSize = cmtIrtInterAction.size();
            List<MicroblogCommentExt> commentExts = new ArrayList<MicroblogCommentExt>(lsSize);
            for (int i = 0; i < lsSize; i++) {
                CmtIrtComment cmtIrtComment = cmtIrtInterAction.get(i).getComment();
                if (cmtIrtComment != null) {
                    MicroblogCommentExt microblogTemp = toCommentExt(cmtIrtComment, extOption);
                    if (microblogTemp != null) {
                        // The irt id is set only after conversion, since toCommentExt copies
                        // fields from the comment alone and knows nothing of the interaction.
                        microblogTemp.setIrtId(cmtIrtInterAction.get(i).getIrtId());
                        commentExts.add(microblogTemp);
                    }
                }
            }

            // The user ids gathered so far are copied before the microblog fetch, which is given
            // the same option object, and appended back afterwards, so fillUsers is given at least
            // those ids; if the fetch leaves the list as it was, each id is then present twice.
            List<Long> userIdList = new ArrayList<Long>(extOption.userIdList);
            // The batch fetch runs only when extras are requested and toCommentExt queued at least
            // one microblog id; with ownOnly set, microblogs were already fetched one by one and
            // nothing is queued.
            if (extOption.withExtra && (extOption.tagList.size() != 0)) {
                try {
                    fillMicroblogInfo(commentExts, extOption);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // The exception is logged and rethrown, so a failed fetch discards the whole
                    // converted list.
                    throw e;
                }
            }
            extOption.userIdList.addAll(userIdList);
            fillUsers(commentExts, extOption);

            microblogCommentExtList = new MicroblogCommentExtList();
            // The count comes from the server list, not from the number of kept items, so it can
            // exceed the item count when interactions without a comment were dropped.
            microblogCommentExtList.setCount(cmtIrtInterActionList.getCount());
            microblogCommentExtList.setItems(commentExts);
        }

        return microblogCommentExtList;
    }

    /**
     * Replaces each comment's user with the cached user of the same uid, using the ids and cache
     * reached through the option.
     */
    private void fillUsers(List<MicroblogCommentExt> commentList,
                           MicroblogExtOption extOption) {
        HashMap<Long, User> userMap = UserExt
                .getCachedUsers(extOption);
        // With no cached users, the users set by toCommentExt are left in place.
        if ((userMap == null) || userMap.isEmpty()) {
            return;
        }
        for (MicroblogCommentExt ucmt : commentList) {
            // A uid missing from the cache keeps the placeholder or option-based user made in
            // toCommentExt.
            User u = userMap.get(ucmt.getUid());
            if (u != null) {
                ucmt.setUser(UserExt.toMicroblogUser(u));
            }
        }
    }

    /**
     * Same conversion as for interactions: a failed microblog fetch is thrown to the caller.
     */
    public MicroblogCommentExtList toCommentExtList(
            CmtIrtCommentList cmtIrtCommentList, MicroblogExtOption extOption)
            throws DaoException {
        MicroblogExtHelper.checkOption(extOption);

        MicroblogCommentExtList microblogCommentExtList = null;

        if (cmtIrtCommentList != null) {
            List<CmtIrtComment> cmtIrtComments = cmtIrtCommentList.getItems();
            List<MicroblogCommentExt> commentExtList = new ArrayList<MicroblogCommentExt>();
            int commentSize = cmtIrtComments.size();
            for (int i = 0; i < commentSize; i++) {
                CmtIrtComment cmtIrtComments_temp = cmtIrtComments.get(i);
                // toCommentExt returns null only for a null input item, so only null items are
                // skipped.
                MicroblogCommentExt commentExtTemp = toCommentExt(cmtIrtComments_temp, extOption);

                if (commentExtTemp != null) {
                    commentExtList.add(commentExtTemp);
                }
            }

            // Same save and re-append of the user ids as the interaction overload, around the same
            // batch fetch.
            List<Long> userIdList = new ArrayList<Long>(extOption.userIdList);

            if (extOption.withExtra && (extOption.tagList.size() != 0)) {
                // Unlike the interaction overload, a DaoException here propagates without being
                // logged first.
                fillMicroblogInfo(commentExtList, extOption);
            }
            extOption.userIdList.addAll(userIdList);
            fillUsers(commentExtList, extOption);
            microblogCommentExtList = new MicroblogCommentExtList();
            // The count is copied from the server list and is not recomputed from the kept items.
            microblogCommentExtList.setCount(cmtIrtCommentList.getCount());
            microblogCommentExtList.setItems(commentExtList);
        }
        return microblogCommentExtList;
    }


    /**
     * 填充微博实体到评论实体中(根据评论中的微博Id获取微博列表)
     *
     * @throws DaoException 获取微博列表失败时
     */
    private void fillMicroblogInfo(List<MicroblogCommentExt> commentExts,
                                   MicroblogExtOption extOption) throws DaoException {

        // An empty comment list returns before any network call, even if microblog ids were
        // queued.
        if (commentExts == null || commentExts.size() == 0) {
            return;
        }

        long orgId = WeiboUtils.getOrgId();
        long vorgId = WeiboUtils.getVOrgId();
        // 获取评论所属的微博列表
        MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService()
                .getMicroblogDetailList2(extOption.tagList, extOption, orgId, vorgId);
        // Both a null list and a list with null items are turned into a DaoException with code
        // 404, so callers see one failure type.
        if (microblogInfoExtList == null) {
            throw new DaoException(404,
                    "getMicroblogListForCommentList  getMicroblogList == null");
        }
        List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();
        if (microblogInfoExts == null) {
            throw new DaoException(404,
                    "getMicroblogListForCommentList  microblogInfoExtList.getItems() == null");
        }

        int microblogSize = microblogInfoExts.size();
        int commentSize = commentExts.size();
        // Each OBJECT comment takes the first microblog whose id equals its object id; for three
        // comments and ten microblogs this is at most thirty comparisons. A comment with no
        // matching microblog is left without one.
        for (int i = 0; i < commentSize; i++) {
            MicroblogCommentExt commentExtTemp = commentExts.get(i);
            // Comments on other comments are never matched to a microblog here.
            if (commentExtTemp.getObjectType().equals("OBJECT")) {
                String objTagetid = commentExtTemp.getObjectId();
                for (int j = 0; j < microblogSize; j++) {
                    MicroblogInfoExt microblogInfoExtTemp = microblogInfoExts.get(j);
                    if (objTagetid.equals(microblogInfoExtTemp.getId())) {
                        commentExtTemp.setMicroblogInfoExt(microblogInfoExtTemp);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Copies one server comment into a MicroblogCommentExt, adds a timestamp and a user, and
     * either fetches its microblog at once or queues the microblog id on the option for a later
     * batch fetch; a null input gives null.
     */
    private MicroblogCommentExt toCommentExt(CmtIrtComment cmtIrtComment,
                                                     MicroblogExtOption extOption) {
        MicroblogExtHelper.checkOption(extOption);

        MicroblogCommentExt commentExt = null;
        if (cmtIrtComment != null) {
            commentExt = new MicroblogCommentExt();
            commentExt.copyFromSuper(cmtIrtComment);

            Date time = commentExt.getOpTime();
            // A missing operation time falls back to the current time, so the millisecond
            // timestamp below is never taken from null.
            if (time == null) {
                time = new Date();
            }
            // 增加时间戳（毫秒）
            commentExt.setLTimestamp(time.getTime());


            // With the user list enabled, the user is looked up through the option; otherwise a
            // user is built from only the uid and display name.
            if (extOption.userListEnabled) {
                commentExt.setUser(UserExt.getMicroblogUser(commentExt.getUid(),
                        commentExt.getDisplayName(), extOption));
            } else {
                commentExt.setUser(UserExt.createMicroblogUser(commentExt.getUid(),
                        commentExt.getDisplayName()));
            }

            if (extOption.withExtra) {
                String objectType = commentExt.getObjectType();
                String objectId = commentExt.getObjectId();
                // ownOnly fetches each comment's microblog one request at a time; otherwise the id
                // is only queued in tagList and fetched later in one batch by fillMicroblogInfo.
                if (extOption.ownOnly) {
                    if (objectType.equals("OBJECT")) {
                        try {
                            commentExt.setMicroblogInfoExt(MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail2(
                                    objectId, extOption, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId()));
                        } catch (DaoException e) {
                            // A failed single fetch is logged and swallowed, so the comment is
                            // kept without a microblog instead of failing the whole list.
                            e.printStackTrace();
                        }
                    } else if (objectType.equals("COMMENT")) {
                    }
                } else {
                    if (objectType.equals("OBJECT")) {
                        // The id is appended even if already present, so several comments on one
                        // microblog queue its id several times.
                        extOption.tagList.add(objectId);
                    } else if (objectType.equals("COMMENT")) {
                    }
                }
            }
        }
        return commentExt;
    }

}
