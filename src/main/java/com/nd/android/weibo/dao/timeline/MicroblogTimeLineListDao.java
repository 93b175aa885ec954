/*
 * Fetches pages of microblog posts from the timelines resource, with one method per feed: scope,
 * square, a user's posts, the followed-users feed, topics, city, community, hand-picked, group and
 * custom friend groups. A separate get_mid lookup takes a time window. Most methods build a path,
 * add a query of max_mid, $limit and $count, pass the builder and organisation ids to
 * VirtualOrgHelper.addVirtualOrg, send a GET, and log the URL with the elapsed time through
 * WeiboSdkLog. Each short overload fills -1 for both organisation ids and forwards to its full
 * form. The hand-picked feed pages by offset instead of max_mid.
 */
package com.nd.android.weibo.dao.timeline;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.microblog.MicroblogTopicTag;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogTimeLineListDao extends RestDao<MicroblogInfo> {
    /**
     * Path segments for the square, community and user feeds; note that S_INTERESTED holds the
     * community path.
     */
    private static final String S_SQUARE = "square";
    private static final String S_INTERESTED = "community";
    private static final String S_USER = "user";

    /**
     * Query keys reused by the paged calls; the same literals also appear inline in several
     * methods, so renaming a key means changing both places.
     */
    private static final String S_MAX_ID = "max_mid";
    private static final String S_MIN_ID = "min_mid";
    private static final String S_LIMIT = "$limit";
    private static final String S_COUNT = "$count";

    public MicroblogTimeLineListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getResourceUri() {
        return "${MicroBlogUrl}timelines";
    }

    public MicroblogDetailList getSquareMicroblogListByScope(long maxId, int size, boolean isNeedCount) throws DaoException {
        return getSquareMicroblogListByScope(maxId, size, isNeedCount, -1L, -1L);
    }

    /**
     * Builds the scope feed with the fixed id 0. For example, maxId 0, size 20 and count true give
     * timelines/scope/0?max_mid=0&$limit=20&$count=true before the organisation ids are added. The
     * keys here are literals rather than the constants.
     */
    public MicroblogDetailList getSquareMicroblogListByScope(long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(this.getResourceUri()).append("/");
        url.append("scope");
        url.append("/0").append("?");
        url.append("max_mid").append("=").append(maxId).append("&");
        url.append("$limit").append("=").append(size).append("&").append("$count").append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int size, boolean isNeedCount) throws DaoException {
        // The int literals -1 widen to long, so this matches the -1L that the other short
        // overloads pass.
        return getSquareMicroblogListBySquare(maxId, size, isNeedCount, -1, -1);
    }

    /**
     * Same query as the scope feed, but on the square path with id 0.
     */
    public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(getResourceUri()).append("/");
        url.append(S_SQUARE); 
        url.append("/0").append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);

        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);        
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getSquareMicroblogList(String circleId, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
    	long beginTime = System.currentTimeMillis();
        // Square feed for a chosen circle id instead of the fixed 0; a null circleId is appended
        // as the text null.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(S_SQUARE).append("/").append(circleId).append("?"); 
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        //add virtual org info
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);        
        MicroblogDetailList list = get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }
    
    public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
        // Unpaged request for toptopics. It skips addVirtualOrg and the timing log, so
        // organisation ids never reach this URL.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/toptopics");
        MicroblogDetailList list = this.get(url.toString(), null, MicroblogDetailList.class);
        return list;
    }

    public MicroblogDetailList getUserMicroblogList(long uid, long maxId, int size, boolean isNeedCount) throws DaoException {
        return getUserMicroblogList(uid, maxId, size, isNeedCount, -1L, -1L);
    }

    /**
     * 获取用户微博列表
     */
    public MicroblogDetailList getUserMicroblogList(long uid, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // One user's posts, addressed by uid in the path and paged only with max_mid.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(S_USER).append("/").append(uid).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    /**
     * 获取用户微博列表
     */
    public MicroblogDetailList getUserMicroblogList(long uid, long maxId, long minId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(S_USER).append("/").append(uid).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        // Unlike the followed-users feed, this form always sends min_mid, even when minId is -1.
        url.append(S_MIN_ID).append("=").append(minId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int size, boolean isNeedCount, boolean isFolded) throws DaoException {
        return getFollowUserMicroblogList(maxId, minId, size, isNeedCount, isFolded, -1L, -1L);
    }

    public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int size, boolean isNeedCount, boolean isFolded, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // The followed-users feed is addressed by the signed-in user's id, read from
        // MicroblogConfigManager while the URL is built.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append("rss").append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        // A minId of -1 leaves out min_mid. For example, maxId 500, minId -1, size 20, count false
        // and folded true give rss/{uid}?max_mid=500&$limit=20&$count=false&fold=true.
        if (minId != -1L) {
            url.append("min_mid").append("=").append(minId).append("&");
        }

        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount).append("&").append("fold").append("=").append(isFolded);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getTopicMicroblogList(String keyWord, long maxId, int size, boolean isNeedCount) throws DaoException {
        return getTopicMicroblogList(keyWord, maxId, size, isNeedCount, -1L, -1L);
    }

    public MicroblogDetailList getTopicMicroblogList(String keyWord, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        // The cast picks the overload that takes a scope, so a null scope sends neither scope_type
        // nor scope_id.
        return getTopicMicroblogList((MicroblogScope)null, keyWord, maxId, size, isNeedCount, orgId, virtualOrgId);
    }

    public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String keyWord, long maxId, int size, boolean isNeedCount) throws DaoException {
        return getTopicMicroblogList(scope, keyWord, maxId, size, isNeedCount, -1L, -1L);
    }

    public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String keyWord, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // The keyword is percent-encoded with Uri.encode because it becomes a path segment, where
        // spaces or # would otherwise break the URL.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/tags").append("/").append(Uri.encode(keyWord, "utf-8")).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        // Both scope keys are appended whenever scope is non-null, with no emptiness check, so a
        // null field is sent as the text null.
        if (scope != null) {
            url.append("scope_type").append("=").append(scope.scopeType).append("&").append("scope_id").append("=").append(scope.scopeId).append("&");
        }

        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    /**
     * The keyword goes into a POST body as a MicroblogTopicTag instead of the path, so it needs no
     * encoding; the paging and scope values stay in the query.
     */
    public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String keyWord, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(getResourceUri()).append("/tags").append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        // scope_type is added only when it is non-empty, and scope_id only when scope_type was
        // added and scope_id is non-empty too.
        if (scope != null && !TextUtils.isEmpty(scope.scopeType)) {
            url.append("scope_type").append("=").append(scope.scopeType).append("&");
            if (!TextUtils.isEmpty(scope.scopeId)) {
                url.append("scope_id").append("=").append(scope.scopeId).append("&");
            }
        }

        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogTopicTag tag = new MicroblogTopicTag();
        tag.setmTagName(keyWord);
        MicroblogDetailList list = this.post(urlStr, tag, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getSameCityMicroblogList(String city, long maxId, int size, boolean isNeedCount) throws DaoException {
        return getSameCityMicroblogList(city, maxId, size, isNeedCount, -1, -1);
    }

    public MicroblogDetailList getSameCityMicroblogList(String city, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // The city name is percent-encoded into the path in the same way as the topic keyword.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/city").append("/").append(Uri.encode(city, "utf-8")).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);

        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getCircleMicroblogList(String scopeId, long maxId, int size, boolean isNeedCount) throws DaoException {
        return this.getCircleMicroblogList(scopeId, maxId, size, isNeedCount, -1L, -1L);
    }

    /**
     * 获取圈子微博列表
     */
    public MicroblogDetailList getCircleMicroblogList(String scopeId, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // Community feed for the given scope id, paged by max_mid.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(S_INTERESTED).append("/").append(scopeId).append("?");

        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }
  
    /**
     * 获取轻博客展示微博
     */
    public MicroblogDetailList getHandpickMicroblogList(int pageOffset, int limit, boolean isNeedCount, String scopeType, String scopeId, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append("handpicked").append("?");
        // This feed pages by $offset rather than by max_mid.
        url.append("$offset").append("=").append(pageOffset).append("&");
        url.append(S_LIMIT).append("=").append(limit).append("&").append(S_COUNT).append("=").append(isNeedCount);
        // The query already ends with the $count value, so each scope key brings its own leading
        // ampersand, and scope_id is sent only alongside a non-empty scope_type.
        if (!TextUtils.isEmpty(scopeType)) {
            url.append("&").append("scope_type").append("=").append(scopeType);
            if (!TextUtils.isEmpty(scopeId)) {
                url.append("&").append("scope_id").append("=").append(scopeId);
            }
        }

        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }

    public MicroblogDetailList getGroupMicroblogList(String groupId, long maxId, int size, boolean isNeedCount) throws DaoException {
        return getGroupMicroblogList(groupId, maxId, size, isNeedCount, -1L, -1L);
    }

    public MicroblogDetailList getGroupMicroblogList(String groupId, long maxId, int size, boolean isNeedCount, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // Group feed, addressed by groupId under the group path.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append("group").append("/").append(groupId).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }
    /**
     * Asks get_mid for a MicroblogTimeScope and sends only positive times. For example, start 100
     * and end 200 give get_mid?start_time=100&end_time=200, start 0 and end 200 give
     * get_mid?end_time=200, and both at 0 or below leave no query at all. No timing log is
     * written.
     */
    public MicroblogTimeScope getMidScopeWithTimeScope(long startTime, long endTime, long orgId, long virtualOrgId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append("get_mid");
        // Records whether ? has already been written, so that end_time gets & instead of a second
        // ?.
        boolean hasQueMark = false;
        if (startTime>0) {
            hasQueMark = true;
            url.append("?").append("start_time=").append(startTime);
        }
        if (endTime>0) {
            if (!hasQueMark) {
                 url.append("?");
            } else {
                url.append("&");
            }
            url.append("end_time=").append(endTime);
        }
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogTimeScope timescope = get(urlStr, null, MicroblogTimeScope.class);
        return timescope;
    }
    /**
     * 获取自定义好友组微博列表
     */
    public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long maxId, long minId, int size, boolean isNeedCount, boolean isFolded) throws DaoException {
        return getCustomGroupMicroblogList(groupId, maxId, minId, size, isNeedCount, isFolded, -1L, -1L);
    }

    public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long maxId, long minId, int size, boolean isNeedCount, boolean isFolded, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // Custom friend-group feed on rss_group/{groupId}, built like the followed-users feed:
        // min_mid is dropped when minId is -1, and fold carries isFolded.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append("rss_group").append("/").append(groupId).append("?");
        url.append(S_MAX_ID).append("=").append(maxId).append("&");
        if (minId != -1L) {
            url.append("min_mid").append("=").append(minId).append("&");
        }

        url.append(S_LIMIT).append("=").append(size).append("&").append(S_COUNT).append("=").append(isNeedCount).append("&").append("fold").append("=").append(isFolded);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDetailList list = this.get(urlStr, null, MicroblogDetailList.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);
        return list;
    }
}
