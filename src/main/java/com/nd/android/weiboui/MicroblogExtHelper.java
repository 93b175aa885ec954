/*
 * Turns raw microblog data (interaction lists, detail lists, single items) into MicroblogInfoExt
 * objects. Each object is decorated with images, a display name, a user, a scope name, votes,
 * counters and favorite state, and later results of background load tasks are applied to list and
 * comment adapters. One item flows through toInfoExt into convertToExt, for itself and for its
 * root. When the option is not ownOnly, convertToExt records ids in the shared MicroblogExtOption
 * (tagList, extraIds) instead of fetching extras, and the list builder fetches votes for those ids
 * in bulk once every item is converted. The attach methods match by id and touch both an item and
 * its root ext.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LogUtils;

/**
 * mblog的数据准备<br />
 * tips：
 * 1.checkOption(extOption)做非空校验，extOption为空时抛出IllegalArgumentException
 */
public class MicroblogExtHelper {
    /**
     * Called first by both list builders and by convertToExt and toInfoExt, so a missing option
     * fails here. Otherwise it would fail inside the collectors, which read ownOnly, tagList and
     * extraIds directly.
     */
    public static void checkOption(MicroblogExtOption extOption) {

        if (extOption == null) {
            throw new IllegalArgumentException("ObjectExtOption not be initial!");
        }
    }

    /**
     * Returns null for a null action list, a DaoException from the detail service, or a result
     * with null items. Otherwise the items follow the order of the actions, and the count is the
     * actions' count, not the number of matched microblogs.
     */
    public static MicroblogInfoExtList buildExtListFromInterActions(CmtIrtInterActionList actionList, MicroblogExtOption extOption) {
        checkOption(extOption);

        if (actionList == null) {
            return null;
        }

        MicroblogInfoExtList extList;
        // 之前所有操作都是针对MicroblogId
        // 现在转化来的数据是MicroblogExt满足接口需求的ObjectId
        final List<CmtIrtInterAction> actions = actionList.getItems();
        final int size = actions.size();
        // Keyed by object id, so if two actions share an object id the later action's irtId wins,
        // and both output entries carry it.
        final HashMap<String, Long> irtIdMap = new HashMap<>(size);
        final List<String> microblogIds = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            CmtIrtInterAction interAction = actions.get(i);
            microblogIds.add(interAction.getObjectId());
            irtIdMap.put(interAction.getObjectId(), interAction.getIrtId());
        }

        // With no actions the service is not called, and an empty item list still receives the
        // action list's count below.
        if (microblogIds.size() != 0) {
            try {
                long orgId = WeiboUtils.getOrgId();
                long voltureId = WeiboUtils.getVOrgId();
                extList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetailList2(microblogIds, extOption, orgId, voltureId);
            } catch (DaoException e) {
                e.printStackTrace();
                return null;
            }
            // A null item list is reported as null rather than as an empty list, so callers cannot
            // tell it apart from a service failure.
            if (extList.getItems() == null) {
                return null;
            }

            // 扩展列表与行为列表一一映射
            List<MicroblogInfoExt> extedList = extList.getItems();
            final ArrayList<MicroblogInfoExt> integratedExtList = new ArrayList<MicroblogInfoExt>();
            // For each action, in action order, the first detail with the same id is taken.
            // Actions without a detail are dropped, and the cost is actions × details. Example:
            // actions [b, a, c] with details [a, b] give [b, a], and c is omitted.
            for (int itemIndex = 0; itemIndex < size; itemIndex++) {
                CmtIrtInterAction interActionTemp = actions.get(itemIndex);
                for (int i = 0, len = extedList.size(); i < len; i++) {
                    MicroblogInfoExt extTemp = extedList.get(i);
                    String id = extTemp.getId();
                    if (interActionTemp.getObjectId().equals(id)) {
                        // The same ext instance is added again when two actions share an id, so
                        // duplicates in the result are shared objects.
                        extTemp.setIrtId(irtIdMap.get(id));
                        integratedExtList.add(extTemp);
                        break;
                    }
                }
            }

            extList.setItems(integratedExtList);
        } else {
            extList = new MicroblogInfoExtList();
            extList.setItems(new ArrayList<MicroblogInfoExt>());
        }

        // The count mirrors the server-side action count and may exceed the number of items after
        // unmatched actions are dropped.
        extList.setCount(actionList.getCount());
        return extList;
    }

    /**
     * 将details装饰 成extList并附加上用户的基本信息
     */
    public static MicroblogInfoExtList buildExtListFromDetails(MicroblogDetailList detailList,
                                                               MicroblogExtOption extOption) {
        // The option is checked before the null-list test, so a null option throws even when
        // detailList is null.
        checkOption(extOption);

        if (detailList == null) {
            return null;
        }

        // 构造返回的extList对象
        final List<MicroblogInfo> microblogs = detailList.getItems();
        final int size = microblogs.size();
        List<MicroblogInfoExt> extedList = new ArrayList<MicroblogInfoExt>(size);

        List<Long> uidList = new ArrayList<Long>();
        for (int i = 0; i < size; i++) {
            MicroblogInfo microblogTemp = microblogs.get(i);
            // Null entries and negative mids are skipped entirely; a mid of zero still passes and
            // is converted.
            if (microblogTemp == null || microblogTemp.getMid() < 0) {
                continue;
            }

            try {
                // Only positive uids are collected, and the contains check keeps the list free of
                // duplicates at a linear cost per item.
                if (microblogTemp.getUid() > 0 && !uidList.contains(microblogTemp.getUid())) {
                    uidList.add(microblogTemp.getUid());
                }
                // Conversion has side effects on extOption: in list mode it appends vote ids to
                // extraIds and item ids to tagList, and the vote step below reads extraIds.
                MicroblogInfoExt microblogExtTemp = toInfoExt(microblogTemp, extOption);
                extedList.add(microblogExtTemp);
            } catch (DaoException e) {
                e.printStackTrace();
                // One failing item aborts the whole build and yields null, discarding items
                // already converted.
                return null;
            }
        }

        // 匿名用户 有uid 并且开启了用户列表拉取
        if (WeiboUtils.isGuest2() && uidList.size() > 0 && extOption.userListEnabled) {
            LogUtils.d("ObjectExtProxy", "GuestMode get user data");
            Map<Long, MicroblogUser> userMap = UserExt.getMicroblogUsers(uidList);

            if(userMap != null && !userMap.isEmpty()){
                // 赋值
                for (MicroblogInfoExt infoExt : extedList) {
                     // A uid missing from the map sets a null user, replacing whatever
                     // convertToExt attached. Root exts are not touched here.
                     infoExt.setUser(userMap.get(infoExt.getUid()));
                }
            }
        }

        // 批量设置投票
        if (extOption != null && !extOption.extraIds.isEmpty()) {
            // A vote fetch failure falls back to an empty list, so the build still succeeds and
            // attachVotes simply returns without changes.
            List<VoteResInfo> voteInfoList;
            try {
                voteInfoList = VoteManager.getInstance().getVoteResInfos(extOption.extraIds);
            } catch (DaoException e) {
                e.printStackTrace();
                voteInfoList = new ArrayList<VoteResInfo>();
            }

            if (voteInfoList != null) {
                attachVotes(voteInfoList, extedList);
            }
        }

        // 统一附加user信息
        attachUsers(extedList, extOption);

        // Paging and display metadata (finished flag, rights, official, partition, folds) are
        // copied unchanged from the detail list.
        MicroblogInfoExtList extList = new MicroblogInfoExtList();
        extList.setCount(detailList.getCount());
        extList.setIsFinished(detailList.isFinished());
        extList.setOperRight(detailList.getOperRight());
        extList.setUseOfficial(detailList.isUseOfficial());
        extList.setItems(extedList);
        extList.setUsePartition(detailList.isUsePartition());
        extList.setFolds(detailList.getFolds());

        return extList;
    }

    /**
     * 收藏状态的附加
     */
    public static void attachFavorite(HashMap<String, FavoriteInfo> favoritesMap, MicroblogInfoExt infoExt) {
        // Wraps the single item in a list so the item and its root go through the same path as
        // attachFavorites.
        if (favoritesMap == null || favoritesMap.isEmpty() || infoExt == null) {
            return;
        }

        List<MicroblogInfoExt> items = new ArrayList<MicroblogInfoExt>();
        items.add(infoExt);
        attachFavorites(favoritesMap, items);
    }

    /**
     * 收藏状态的附加
     */
    public static void attachFavorites(HashMap<String, FavoriteInfo> favoritesMap, List<MicroblogInfoExt> extRoot) {
        if (favoritesMap == null || favoritesMap.isEmpty() || extRoot == null || extRoot.isEmpty()) {
            return;
        }

        // Both the item and its forwarded root are looked up, so a root that is itself favorited
        // shows its state too.
        for (MicroblogInfoExt infoExt : extRoot) {
            if (infoExt != null) {
                attachFavoriteToOne(infoExt, favoritesMap);
                attachFavoriteToOne(infoExt.getMicroblogRootExt(), favoritesMap);
            }
        }
    }

    /**
     * 设置具体某一条的收藏状态
     */
    private static void attachFavoriteToOne(MicroblogInfoExt infoExt, HashMap<String, FavoriteInfo> favoriteInfoMap) {
        if (infoExt != null) {
            String id = infoExt.getId();
            // Entries without a key keep any favorite info they already had; nothing is cleared.
            if (favoriteInfoMap.containsKey(id)) {
                infoExt.setFavoriteInfo(favoriteInfoMap.get(id));
            }
        }
    }

    /**
     * 为ext列表附上用户信息
     */
    private static void attachUsers(List<MicroblogInfoExt> extList, MicroblogExtOption extOption) {
        // Users come from UserExt.getCachedUsers. Unlike the guest batch step, only found users
        // overwrite the existing user.
        HashMap<Long, User> tempMap = UserExt.getCachedUsers(extOption);
        if (tempMap != null && !tempMap.isEmpty()) {
            for (MicroblogInfoExt ext : extList) {
                // 处理图文的user
                User temp = tempMap.get(ext.getUid());
                if (temp != null) {
                    ext.setUser(UserExt.toMicroblogUser(temp));
                }

                // 处理转发的user
                ext = ext.getMicroblogRootExt();
                if (ext != null) {
                    temp = tempMap.get(ext.getUid());
                    if (temp != null) {
                        ext.setUser(UserExt.toMicroblogUser(temp));
                    }
                }
            }
        }
    }

    /**
     * Mblog业务对象的装饰
     */
    private static MicroblogInfoExt convertToExt(MicroblogInfo microblogInfo, MicroblogExtOption extOption) {

        // Builds one ext without recursing into the root; toInfoExt handles the root.
        checkOption(extOption);

        if (microblogInfo == null) {
            return null;
        }

        MicroblogInfoExt infoExt = new MicroblogInfoExt();
        infoExt.copyFromSuper(microblogInfo);
        // 扩展信息初始化
        infoExt.setLTimestamp(infoExt.getCreatedAt().getTime());
        parseImages(infoExt);

        // 用户对象的拉取
        infoExt.setUser(UserExt.getMicroblogUser(infoExt.getUid(), infoExt.getmDisplayName(), extOption));

        // Runs after the user lookup, so the fallback name only affects what is shown, not the
        // lookup above.
        fillDisplayName(infoExt);

        //Counter
        collectCounterId(infoExt, extOption);

        //Favorite
        collectFavoriteId(infoExt, extOption);

        attachScopeName(infoExt, extOption);

        //vote 列表模式集中拉取 单一模式同步拉取
        attachVote(infoExt, extOption);
        return infoExt;
    }

    /**
     * extOption must be non-null, because ownOnly and extraIds are read without a check.
     */
    public static void attachVote(MicroblogInfoExt infoExt, MicroblogExtOption extOption) {
        if (infoExt != null) {
            String voteId = infoExt.getVoteId();
            if (!TextUtils.isEmpty(voteId)) {
                //单一模式 直接拉取
                if (extOption.ownOnly) {
                    List<String> idList = new ArrayList<String>();
                    idList.add(voteId);
                    try {
                        // Single mode fetches synchronously for just this id, so only the first
                        // returned entry is relevant.
                        List<VoteResInfo> voteResInfoList = VoteManager.getInstance().getVoteResInfos(idList);
                        if (voteResInfoList != null && !voteResInfoList.isEmpty()) {
                            //由于只拉了一条数据 所以只取第一条设置
                            infoExt.setVoteResInfo(voteResInfoList.get(0));
                        }

                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }
                //列表模式 收集 之后集中拉取
                else {
                    // List mode defers the fetch: ids are collected once each and resolved
                    // together by buildExtListFromDetails.
                    if (!extOption.extraIds.contains(voteId)) {
                        extOption.extraIds.add(voteId);
                    }
                }
            }
        }
    }

    /**
     * Resolution order: in-memory cache, then the database row for the current uid, type and id.
     * If neither has it, the full circle list is fetched from the service and stored in both, and
     * the cache is read again.
     */
    public static void attachScopeName(MicroblogInfoExt infoExt, MicroblogExtOption extOption) {
        if (infoExt != null) {
            String stype = infoExt.getScopeType();
            String volumeId = infoExt.getScopeId();

            //不为空 为circle才拉取
            if (!TextUtils.isEmpty(stype) && infoExt.isCircleScope() && extOption.isCircleMode()) {

                //如果拉回来的数据Scope为circle 且之前也拉取过列表 缓存内是可以拿到值
                String cacheResult = MicroblogScopeUtil.getCachedScopeName(volumeId);
                if (cacheResult == null) {
                    // 先从数据库拉取
                    MicroblogScope dbResult = new MicroblogScopeDao().queryScope(WeiboUtils.getCurrentUid(), stype, volumeId);
                    // 拉取完后仍为空 说明没有列表 此时需要做初始化
                    if (dbResult == null && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && !WeiboUtils.isGuest2()) {
                        try {
                            MicroblogScopeList list = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
                            if (list != null) {
                                List<MicroblogScope> items = list.getItems();
                                if (items != null) {
                                    MicroblogScopeUtil.cacheScopes(items);
                                    new MicroblogScopeDao().refreshScopeList(WeiboUtils.getCurrentUid(), items);
                                }
                                // Re-read even when items were null, and still null if this volume
                                // id is not in the fetched list.
                                cacheResult = MicroblogScopeUtil.getCachedScopeName(volumeId);
                            }
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    } else if (dbResult != null) {
                        // A database hit is promoted into the memory cache so later items skip the
                        // database query.
                        cacheResult = dbResult.scopeName;
                        MicroblogScopeUtil.cacheScopeName(dbResult);
                    }
                }
                // The scope name is left untouched when every source misses.
                if (cacheResult != null) {
                    infoExt.setScopeName(cacheResult);
                }
            }
        }
    }

    /**
     * count的收集
     */
    public static void collectCounterId(MicroblogInfoExt infoExt, MicroblogExtOption extOption) {
        // In list mode the id is queued once in tagList for a later batch counter load; in ownOnly
        // mode nothing is collected.
        if (infoExt != null) {
            CmtIrtObjectCounter objectCount = null;
            String id = infoExt.getId();
            if (!extOption.ownOnly && !extOption.tagList.contains(id)) {
                extOption.tagList.add(id);
            }
            if (objectCount != null) {
                infoExt.setObjectCount(objectCount);
            }
        }
    }

    /**
     * favorite收集
     */
    public static void collectFavoriteId(MicroblogInfoExt infoExt, MicroblogExtOption extOption) {
        if (infoExt != null) {
            FavoriteInfo favoriteInfo = null;
            String id = infoExt.getId();
            // Uses the same tagList as counter collection, so one id list serves both batch loads.
            if (!extOption.ownOnly && !extOption.tagList.contains(id)) {
                extOption.tagList.add(id);
            }
            if (favoriteInfo != null) {
                infoExt.setFavoriteInfo(favoriteInfo);
            }
        }
    }

    /**
     * Only fills an empty name. The fallback is the uid as text, replaced by a string display_name
     * from the addition JSON. Example: uid 1001 with addition {"display_name":"Guest"} gives
     * "Guest". If the key is absent, JSONObject.get throws, the exception is caught and the name
     * stays "1001".
     */
    private static void fillDisplayName(MicroblogInfoExt infoExt) {
        if (infoExt != null) {
            LogUtils.d("ObjectExtProxy", "microblogInfoExt Name: " + infoExt.getmDisplayName());
            if (TextUtils.isEmpty(infoExt.getmDisplayName())) {
                LogUtils.d("ObjectExtProxy", "microblogInfoExt uid: " + infoExt.getUid());
                String name = String.valueOf(infoExt.getUid());
                if (infoExt.getAddition() != null) {
                    try {
                        final JSONObject additionJson = new JSONObject(infoExt.getAddition());
                        final Object objTemp = additionJson.get("display_name");
                        if (objTemp instanceof String) {
                            name = (String) objTemp;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.d("ObjectExtProxy", "microblogInfoExt final: " + name);
                infoExt.setmDisplayName(name);
            }
        }
    }

    private static void parseImages(MicroblogInfoExt microblog) {
        if (microblog == null || TextUtils.isEmpty(microblog.getImage())) {
            return;
        }

        // Image ids are comma separated. A value such as "," splits into a zero-length array,
        // because trailing empty strings are dropped, and the next guard returns.
        String[] imgIds = microblog.getImage().split(",");
        final int size = imgIds.length;

        if (size == 0) {
            return;
        }

        ArrayList<MicroblogImage> imgList = new ArrayList<>();
        JSONObject imageExtJson = null;
        JSONObject sizeObject = null;
        try {
            String rawString = microblog.getAddition();
            if (!TextUtils.isEmpty(rawString)) {
                // The addition JSON can hold one ext string per image id and an imageSize object
                // mapping ids to width and height.
                imageExtJson = new JSONObject(rawString);
                sizeObject = imageExtJson.optJSONObject("imageSize");
            }
        } catch (JSONException e) {
            // Malformed JSON leaves both objects null, and images are still built carrying only
            // their ids.
            e.printStackTrace();
            WeiboLogger.debug("ObjectExtProxy", "id:" + microblog.getId() + "  addition :" + microblog.getAddition());
        }

        for (int i = 0; i < size; i++) {
            String idTemp = imgIds[i];
            MicroblogImage img = new MicroblogImage();
            img.setId(idTemp);

            if (imageExtJson != null) {
                // An id absent from the JSON gets optString's default value rather than null.
                img.setImageExt(imageExtJson.optString(idTemp));

                if (sizeObject != null) {
                    // Example: image "a,b" with imageSize {"a":{"width":640,"height":480}} sets
                    // 640×480 on a only; b has no size entry, so its size setters are never
                    // called.
                    JSONObject jsonTemp = sizeObject.optJSONObject(idTemp);
                    if (jsonTemp != null) {
                        img.setImageWidth(jsonTemp.optInt("width"));
                        img.setImageHeight(jsonTemp.optInt("height"));
                    }
                }
            }

            imgList.add(img);
        }

        microblog.setMicroblogImages(imgList);
    }

    /**
     * 函数应用于 非返回的special情况下 独立拉取count
     */
    public static CmtIrtObjectCounterList fetchCounterList(List<String> idList) {
        // Returns null for a null or empty id list or on a DaoException, so callers must
        // null-check before attachCounters.
        CmtIrtObjectCounterList counterList = null;
        if (idList != null && idList.size() != 0) {
            try {
                long orgId = WeiboUtils.getOrgId();
                long voltureId = WeiboUtils.getVOrgId();

                // The count types requested come from BottomMenuManager, so adding a menu counter
                // type changes what this loads.
                counterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectCounterList("MICROBLOG",
                                "OBJECT",
                                idList,
                                BottomMenuManager.INSTANCE.getAllCountObjectType(),
                                orgId,
                                voltureId);
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return counterList;
    }

    /**
     * 为ext列表批量附上投票信息
     *
     * @param voteList 投票列表
     * @param root     根
     */
    public static void attachVotes(List<VoteResInfo> voteList, List<MicroblogInfoExt> root) {
        // Nothing happens unless both lists are non-empty.
        if (voteList == null || voteList.isEmpty() || root == null || root.isEmpty()) {
            return;
        }

        final int rootSize = root.size();
        for (int i = 0; i < rootSize; i++) {
            MicroblogInfoExt microblogInfoExt = root.get(i);
            attachVoteTo(microblogInfoExt, voteList);
            // The forwarded root is matched against the same vote list as the item.
            attachVoteTo(microblogInfoExt.getMicroblogRootExt(), voteList);
        }
    }

    private static void attachVoteTo(MicroblogInfoExt microblogInfoExt, List<VoteResInfo> voteList) {
        // Items with a mid of zero or less, or without a vote id, are skipped. Otherwise the first
        // vote whose info id matches wins, found by a linear scan.
        if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0 || TextUtils.isEmpty(microblogInfoExt.getVoteId())) {
            return;
        }

        final int size = voteList.size();
        for (int i = 0; i < size; i++) {
            VoteResInfo voteResInfo = voteList.get(i);
            if (microblogInfoExt.getVoteId().equals(voteResInfo.getVoteInfo().getId())) {
                microblogInfoExt.setVoteResInfo(voteResInfo);
                break;
            }
        }
    }

    /**
     * 函数应用于 非返回的special情况下 附上count
     */
    public static void attachCounter(CmtIrtObjectCounterList counterList, MicroblogInfoExt microblogInfoExt) {
        // Wraps the single item so that it and its root go through attachCounters.
        if (counterList == null || microblogInfoExt == null) {
            return;
        }
        List<MicroblogInfoExt> root = new ArrayList<MicroblogInfoExt>();
        root.add(microblogInfoExt);
        attachCounters(counterList, root);
    }

    /**
     * 函数应用于 非返回的special情况下 附上count
     */
    public static void attachCounters(CmtIrtObjectCounterList counterList, List<MicroblogInfoExt> root) {
        if (counterList == null || root == null) {
            return;
        }

        // A null or empty counter item list means no change to any ext.
        final List<CmtIrtObjectCounter> counters = counterList.getItems();
        if (counters == null || counters.size() == 0) {
            return;
        }

        final int rootSize = root.size();
        for (int i = 0; i < rootSize; i++) {
            MicroblogInfoExt microblogInfoExt = root.get(i);
            attachCounterList(microblogInfoExt, counters);
        }
    }

    /**
     * 为interAction附上 count
     */
    public static void attachCountersToActions(CmtIrtObjectCounterList counterList, List<MicroblogInterActionExt> interActionExtList) {
        if (counterList == null || interActionExtList == null) {
            return;
        }

        final List<CmtIrtObjectCounter> counters = counterList.getItems();
        if (counters == null || counters.size() == 0) {
            return;
        }

        final int rootSize = interActionExtList.size();
        for (int i = 0; i < rootSize; i++) {
            MicroblogInterActionExt interActionExt = interActionExtList.get(i);
            // Each interaction's embedded microblog, and its root, receives counters by the same
            // id match.
            attachCounterList(interActionExt.getMicroblogInfoExt(), counters);
        }
    }

    /**
     * microblogInfoExt原生counter的附加
     */
    public static void attachCounterList(MicroblogInfoExt infoExt, List<CmtIrtObjectCounter> counterList) {
        if (infoExt == null || counterList == null) {
            return;
        }
        // The item and its forwarded root are both matched, each independently.
        attachCounterToOne(infoExt, counterList);
        attachCounterToOne(infoExt.getMicroblogRootExt(), counterList);
    }

    private static void attachCounterToOne(MicroblogInfoExt infoExt, List<CmtIrtObjectCounter> counterList) {
        // Exts with a mid of zero or less are skipped. The first counter with the same id is
        // attached, and later duplicates are ignored.
        if (infoExt == null || infoExt.getMid() <= 0) {
            return;
        }
        final int size = counterList.size();
        for (int i = 0; i < size; i++) {
            CmtIrtObjectCounter counter = counterList.get(i);
            if (infoExt.getId().equals(counter.getId())) {
                infoExt.setObjectCount(counter);
                break;
            }
        }
    }

    /**
     * 通过原生数据拉取Ext<br />
     * tips：extOption不能为空
     */
    public static MicroblogInfoExt toInfoExt(MicroblogInfo microblogInfo, MicroblogExtOption extOption)
            throws DaoException {
        // Converts the item and, when present, its root with the same option, so both feed the
        // same tagList and extraIds. Only one root level is converted.
        checkOption(extOption);

        if (microblogInfo == null) {
            return null;
        }

        MicroblogInfoExt tempExt = convertToExt(microblogInfo, extOption);
        if (tempExt.getMicroblogRoot() != null) {
            tempExt.setMicroblogRootExt(convertToExt(microblogInfo.getMicroblogRoot(), extOption));
        }
        return tempExt;
    }

    /**
     * 实现一般性userList的后续填充
     */
    public static void applyCommentTask(MicroblogCommentAdapter adapter, CounterLoadTask counterTask, int textSize) {
        // Only request type 0 (users) is applied to comments; other types are ignored.
        switch (counterTask.request.type) {
            case 0:
                applyUsersToComments(adapter, counterTask.userMap, textSize);
                break;
            default:
                break;
        }
    }

    /**
     * For each comment, users are set on the comment, on its microblog, and on that microblog's
     * root when the root's mid is positive. Each comment's text is then reprocessed, and the
     * adapter is notified once at the end.
     */
    public static void applyUsersToComments(MicroblogCommentAdapter adapter, HashMap<Long, MicroblogUser> userMap, int textSize) {
        if (userMap == null || adapter == null) {
            return;
        }
        final List<MicroblogCommentExt> commentList = adapter.getComments();
        if (commentList == null || commentList.size() == 0) {
            return;
        }

        for (MicroblogCommentExt commentExt : commentList) {
            long uid = commentExt.getUid();
            if (userMap.containsKey(uid)) {
                commentExt.setUser(userMap.get(uid));
            }

            MicroblogInfoExt microblogInfoExt = commentExt.getMicroblogInfoExt();
            if (microblogInfoExt == null) {
                continue;
            }

            uid = microblogInfoExt.getUid();
            if (userMap.containsKey(uid)) {
                microblogInfoExt.setUser(userMap.get(uid));
            }

            microblogInfoExt = microblogInfoExt.getMicroblogRootExt();
            if (microblogInfoExt != null && microblogInfoExt.getMid() > 0) {
                uid = microblogInfoExt.getUid();
                if (userMap.containsKey(uid)) {
                    microblogInfoExt.setUser(userMap.get(uid));
                }
            }

            //处理文本
            MicroblogTextProcessor.processCommentText(commentExt, true, textSize);
        }

        adapter.notifyDataSetChanged();
    }

    public static void applyTweetTask(MicroblogListAdapter adapter, CounterLoadTask task, int textSize) {
        if (adapter == null || task == null) {
            return;
        }

        // Type 0 applies users, 1 applies counters and 2 applies favorites. Each handled type ends
        // in a single adapter notification, except that the user path returns early without one
        // when the map or the items are empty.
        switch (task.request.type) {
            case 0:
                applyUsersToTweets(adapter, task.userMap, textSize);
                break;
            case 1:
                attachCounters(task.counters, adapter.getItems());
                adapter.notifyDataSetChanged();
                break;
            case 2:
                attachFavorites(task.favoriteMap, adapter.getItems());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Sets users on each tweet and on its root when the root's mid is positive. Tweet text is
     * reprocessed only when the root's user was found, so tweets without a qualifying root keep
     * their current text.
     */
    private static void applyUsersToTweets(MicroblogListAdapter adapter, HashMap<Long, MicroblogUser> userMap, int textSize) {
        if (userMap == null || adapter == null) {
            return;
        }
        final List<MicroblogInfoExt> infoExtList = adapter.getItems();
        if (infoExtList == null || infoExtList.size() == 0) {
            return;
        }

        for (MicroblogInfoExt microblogInfoExt : infoExtList) {
            long uid = microblogInfoExt.getUid();
            if (userMap.containsKey(uid)) {
                microblogInfoExt.setUser(userMap.get(uid));
            }

            MicroblogInfoExt rootExt = microblogInfoExt.getMicroblogRootExt();
            if (rootExt == null || rootExt.getMid() <= 0) {
                continue;
            }

            uid = rootExt.getUid();
            if (userMap.containsKey(uid)) {
                rootExt.setUser(userMap.get(uid));

                //处理文本
                MicroblogTextProcessor.processTweetText(microblogInfoExt, true, textSize);
            }
        }

        // One notification covers all updated rows, and it runs only after the loop has touched
        // every item.
        adapter.notifyDataSetChanged();
    }
}
