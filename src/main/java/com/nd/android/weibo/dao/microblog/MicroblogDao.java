/*
 * Wraps the microblog REST endpoints for publishing, reading, deleting, reposting, reporting,
 * topic listing, glance recording and searching. Each method builds a URL string and passes it,
 * with the expected response class, to the inherited RestDao get, post or delete. Most public
 * methods come in pairs: a short overload passes -1 for orgId and virtualOrgId to a full overload,
 * which runs the built path through VirtualOrgHelper.addVirtualOrg. Most full overloads also note
 * the time before the URL is built and hand the URL and that start time to WeiboSdkLog.writeLog
 * once the response returns. The class declares no fields, so calls share no state here and need
 * no particular order.
 */
package com.nd.android.weibo.dao.microblog;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogGlanceParam;
import com.nd.android.weibo.dao.microblog.bean.MicroblogInfoIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPostReport;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on MicroblogInfo for RestDao, though several methods ask get or post for other response
 * classes such as MicroblogDetailList, MicroblogTopicList or MicroblogSearchList.
 */
public class MicroblogDao extends RestDao<MicroblogInfo> {

    public MicroblogDao() {
        // Boolean.FALSE unboxes to false, so the print never runs when an instance is created;
        // only the reference to Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Base path for publish, single detail, delete, batch detail and search; the repost, report,
     * topic and glance endpoints build their own paths on the same ${MicroBlogUrl} prefix.
     */
    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}microblogs";
    }

    /**
     * 发微博
     * @param info
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo publishMicroblog(MicroblogPublishInfo info) throws DaoException {
        // Passes -1 for both orgId and virtualOrgId, leaving VirtualOrgHelper to decide what the
        // URL gets for those values.
        return publishMicroblog(info, -1, -1);
    }

    /**
     * 发微博
     * @param info
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo publishMicroblog(MicroblogPublishInfo info, long orgId, long virtualOrgId) throws DaoException {

        // Taken before the URL is built, so the logged duration covers URL building plus the
        // request.
        long beginTime = System.currentTimeMillis();

        String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualOrgId);

        // If post throws DaoException, the exception propagates and writeLog below is skipped, so
        // only completed calls are logged.
        MicroblogInfo microblog = post(url, info, null, MicroblogInfo.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblog;
    }

    /**
     * 获取单条微博信息
     * @param  mid
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo getMicroblogDetail(String mid) throws DaoException {
        return getMicroblogDetail(mid, -1, -1);
    }

    /**
     * 获取单条微博信息
     * @param  mid
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo getMicroblogDetail(String mid, long orgId, long virtualOrgId) throws DaoException {

        long beginTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // The mid is appended as given, so mid "123" gives ${MicroBlogUrl}microblogs/123 before
        // the org helper runs.
        sb.append(getResourceUri())
                .append("/")
                .append(mid);
        // Uses the StringBuilder overload of addVirtualOrg, while publish passes a String; both
        // return the final URL string.
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);

        MicroblogInfo microblog = get(url, null,MicroblogInfo.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblog;
    }

    /**
     * 删除单条微博
     * @param  mid
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo deleteMicroblogInfo(String mid) throws DaoException{
        return deleteMicroblogInfo(mid, -1, -1);
    }

    /**
     * 删除单条微博
     * @param  mid
     * @param  orgId
     * @param  virtualOrgId
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo deleteMicroblogInfo(String mid, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(getResourceUri())
                .append("/")
                .append(mid);
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);

        // Same path as the detail lookup, told apart only by the HTTP delete verb; the response is
        // parsed as MicroblogInfo.
        MicroblogInfo microblog = delete(url, null, MicroblogInfo.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblog;
    }

    /**
     * 获取微博转发列表
     *
     * @param id
     * @param max_mid
     * @param $limit
     * @param $count
     * @return  MicroblogDetailList
     * @throws DaoException
     */
    public MicroblogDetailList getMicroblogRepostList(final String id, final long max_mid, final int $limit, final boolean $count) throws DaoException {
        return getMicroblogRepostList(id, max_mid, $limit, $count, -1, -1);
    }

    /**
     *  获取微博转发列表
     * @param id
     * @param max_mid
     * @param $limit
     * @param $count
     * @param orgId
     * @param virtualOrgId
     * @return  MicroblogDetailList
     * @throws DaoException
     */
    public MicroblogDetailList getMicroblogRepostList(final String id, final long max_mid, final int $limit, final boolean $count,
                                                            final long orgId, final long virtualOrgId) throws DaoException {

        long beginTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        // For id "abc", max_mid 0, $limit 20 and $count true this builds
        // ${MicroBlogUrl}timelines/reposts/abc?max_mid=0&$limit=20&$count=true.
        sb.append("${MicroBlogUrl}timelines")
                .append("/").append("reposts").append("/")
                .append(id).append("?");
        sb.append("max_mid").append("=").append(max_mid).append("&");
        sb.append("$limit").append("=").append($limit).append("&");
        sb.append("$count").append("=").append($count);

        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);

        MicroblogDetailList microblog = get(url, null, MicroblogDetailList.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblog;
    }

    /**
     * 转发微博
     * @param  repostInfo
     * @return MicroblogInfo  or null
     * @throws DaoException
     */
    public MicroblogInfo repostMicroblog(final MicroblogRepostInfo repostInfo, final long orgId, final long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();

        // Reposts go to their own path rather than under getResourceUri, with repostInfo sent as
        // the post body.
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reposts", orgId, virtualOrgId);

        MicroblogInfo microblog = post(url, repostInfo, null, MicroblogInfo.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblog;
    }

    /**
     * 获取微博信息列表
     * @param objectIds  eg: POST$2199023255554, POST$2199023255553
     * @return MicroblogDetailList
     * @throws DaoException
     */
    public MicroblogDetailList getMicroblogInfos(final List<String> objectIds) throws DaoException {
        return getMicroblogInfos(objectIds, -1, -1);
    }

    /**
     * 获取微博信息列表
     * @param objectIds  eg: POST$2199023255554, POST$2199023255553
     * @return MicroblogDetailList
     * @throws DaoException
     */
    public MicroblogDetailList getMicroblogInfos(final List<String> objectIds, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        MicroblogDetailList infoList;
        // A null or empty id list never reaches the network.
        if(objectIds != null && !objectIds.isEmpty()) {
            // The ids travel in a MicroblogInfoIds post body to microblogs/detail instead of in
            // the query string, so the list length does not grow the URL.
            StringBuilder sb = new StringBuilder(getResourceUri()).append("/detail");
            MicroblogInfoIds microblogInfoIds = new MicroblogInfoIds();
            microblogInfoIds.setObjectIds(objectIds);

            String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);

            infoList = post(url, microblogInfoIds, null, MicroblogDetailList.class);

            WeiboSdkLog.writeLog(url, beginTime);
        } else {
            // Empty result built locally with a non-null item list, so callers can iterate without
            // a null check; no request is made and nothing is logged.
            infoList = new MicroblogDetailList();
            infoList.setItems(new ArrayList<>());
        }
        return infoList;
    }

    /**
     * 微博举报
     * @param mbId 微博 id
     * @param type 类型
     * @param content 举报内容
     * @return MicroblogReportInfo 微博举报返回的消息
     * @throws DaoException
     */
    public MicroblogReportInfo reportMicroblog(final String mbId, final int type, final String content) throws DaoException {
        return reportMicroblog(mbId, type, content, -1, -1);
    }

    /**
     * 微博举报
     * @param mbId 微博 id
     * @param type 类型
     * @param content 举报内容
     * @return MicroblogReportInfo 微博举报返回的消息
     * @throws DaoException
     */
    public MicroblogReportInfo reportMicroblog(final String mbId, final int type, final String content, final long orgId,
                                               final long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        // The report fields go in a MicroblogPostReport body posted to the reports path, not in
        // the URL.
        MicroblogPostReport microblogPostReport = new MicroblogPostReport();
        microblogPostReport.setMbId(mbId);
        microblogPostReport.setType(type);
        microblogPostReport.setContent(content);

        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reports", orgId, virtualOrgId);

        MicroblogReportInfo microblogReportInfo = post(url, microblogPostReport, null, MicroblogReportInfo.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblogReportInfo;
    }

    /**
     * 加载全部话题
     *
     * @param pageIndex
     * @param pageSize
     * @param needCount
     * @return
     * @throws DaoException
     */
    public MicroblogTopicList getHotTopicList(final int pageIndex, final int pageSize, final boolean needCount)
            throws DaoException {
        return getHotTopicList(pageIndex, pageSize, needCount, -1, -1);
    }

    public MicroblogTopicList getHotTopicList(final int pageIndex, final int pageSize, final boolean needCount, long orgId, long virtualOrgId)
            throws DaoException {
        // A null scope makes the full overload leave out both scope_type and scope_id.
        return getHotTopicList(null, pageIndex, pageSize, needCount, orgId, virtualOrgId);
    }

    /**
     * 加载话题
     * @param scope
     * @param pageIndex
     * @param pageSize
     * @param needCount
     * @return
     * @throws DaoException
     */
    public MicroblogTopicList getHotTopicList(final MicroblogScope scope, final int pageIndex, final int pageSize, final boolean needCount)
            throws DaoException {
        return getHotTopicList(scope, pageIndex, pageSize, needCount, -1, -1);
    }

    public MicroblogTopicList getHotTopicList(final MicroblogScope scope, final int pageIndex, final int pageSize, final boolean needCount,
                                              long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("${MicroBlogUrl}topics/topiclist?");
        sb.append("page").append("=").append(pageIndex).append("&");
        // scope_id is added only when scope_type is non-empty; a scope with an empty type but a
        // set id sends neither.
        if (scope != null && !TextUtils.isEmpty(scope.scopeType)) {
            sb.append("scope_type").append("=").append(scope.scopeType).append("&");
            if (!TextUtils.isEmpty(scope.scopeId)) {
                sb.append("scope_id").append("=").append(scope.scopeId).append("&");
            }
        }
        // With page 1, scope type "t", scope id "s", size 20 and count true the query reads
        // page=1&scope_type=t&scope_id=s&size=20&$count=true; the trailing & after each earlier
        // part keeps the separators right.
        sb.append("size").append("=").append(pageSize).append("&");
        sb.append("$count").append("=").append(needCount);
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);

        MicroblogTopicList microblogTopic = get(url, null, MicroblogTopicList.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblogTopic;
    }

    /**
     * 访问围脖话题
     * @param topicId
     * @return
     * @throws DaoException
     */
    public MicroblogGlanceInfo addMicroblogGlance(final String topicId)
            throws DaoException {
        return addMicroblogGlance(topicId, -1, -1);
    }

    public MicroblogGlanceInfo addMicroblogGlance(final String topicId, final long orgId, final long virtualOrgId)
            throws DaoException {
        long beginTime = System.currentTimeMillis();
        MicroblogGlanceParam microblogGlanceParam = new MicroblogGlanceParam();
        // The topic id is placed in the mbId field of the glance body.
        microblogGlanceParam.setMbId(topicId);

        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}glances", orgId, virtualOrgId);

        MicroblogGlanceInfo microblogGlance = post(url, microblogGlanceParam, null, MicroblogGlanceInfo.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return microblogGlance;
    }

    // 获取列表topic列表
    public MicroblogTopicList getSquareTopicList(int pageIndex, int pageSize, boolean needCount, String scopeType, String scopeId) throws DaoException{
        
        // Unlike the other list calls, this goes straight to get with no org helper and no timing
        // log; its path is topics/list rather than topics/topiclist.
        StringBuilder sb = new StringBuilder();
        sb.append("${MicroBlogUrl}topics")
          .append("/list?")
          .append("page").append("=")
          .append(pageIndex).append("&")
          .append("size").append("=")
          .append(pageSize).append("&")
          .append("$count").append("=")
          .append(needCount);
        // Scope parameters follow $count here, each with a leading &; scopeId is ignored when
        // scopeType is empty, so page 0, size 10, count false and type "t" give
        // topics/list?page=0&size=10&$count=false&scope_type=t.
        if(!TextUtils.isEmpty(scopeType)){
            sb.append("&")
              .append("scope_type")
              .append("=")
              .append(scopeType);
            if(!TextUtils.isEmpty(scopeId)){
                sb.append("&")
                  .append("scope_id")
                  .append("=")
                  .append(scopeId);
            }
        }
        MicroblogTopicList list = get(sb.toString(),null,MicroblogTopicList.class);
        return list;
    }
    
    // 标记头条话题已读
    public MicroblogTopicList markTopicTopMircroblagRead(String topicId) throws DaoException{
        StringBuilder sb = new StringBuilder();
        sb.append("${MicroBlogUrl}topics").append("/read");
        // The topic id goes in the mbId field of a MicroblogGlanceParam, the same body type the
        // glance call posts.
        MicroblogGlanceParam params = new MicroblogGlanceParam();
        params.setMbId(topicId);
        // The response of the read post is parsed as MicroblogTopicList; there is no org helper or
        // log call.
        MicroblogTopicList list = post(sb.toString(), params, null , MicroblogTopicList.class);
        return list;
    }
    public MicroblogSearchList getSearchMicroblogList(final String keyword, final boolean isNeedCount, final int limit, final int offset
            , final boolean isCountOnly) throws DaoException {
        // A null content leaves the content parameter out of the query.
        return getSearchMicroblogList(keyword, null, isNeedCount, limit, offset, isCountOnly);
    }

    public MicroblogSearchList getSearchMicroblogList(final String keyword, final String content, final boolean isNeedCount, final int limit,
                                                final int offset, final boolean isCountOnly) throws DaoException {
        // Passes -1 for uid, mints and maxts, which the full overload treats as "omit".
        return getSearchMicroblogList(keyword, content, isNeedCount, limit, offset, isCountOnly, -1, -1, -1);
    }

    public MicroblogSearchList getSearchMicroblogList(final String keyword, final String content, final boolean isNeedCount, final int limit,
                                                final int offset, final boolean isCountOnly, final long uid, final long mints, final long maxts)
            throws DaoException {
        // Fills the org ids with -1 and reaches the one overload that builds the request.
        return getSearchMicroblogList(keyword, content, isNeedCount, limit, offset, isCountOnly, uid, mints, maxts,-1, -1);
    }

    public MicroblogSearchList getSearchMicroblogList(final String keyword, final String content, final boolean isNeedCount, final int limit, final int offset
            , final boolean isCountOnly, final long uid, final long mints, final long maxts, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(getResourceUri()).append("/search?");
        // Only the keyword is run through Uri.encode; content and the numeric values are appended
        // as they are.
        sb.append("keyword").append("=").append(Uri.encode(keyword)).append("&");
        if (content != null) {
            sb.append("content").append("=").append(content).append("&");
        }
        // objecttype is always microblogs.
        sb.append("objecttype").append("=").append("microblogs").append("&");
        sb.append("$count").append("=").append(isNeedCount).append("&");
        sb.append("$limit").append("=").append(limit).append("&");
        sb.append("$offset").append("=").append(offset).append("&");
        sb.append("countonly").append("=").append(isCountOnly);

        // Each of uid, mints and maxts is appended only when it is not -1, with its own leading &;
        // uid 5 with both timestamps -1 ends the query in countonly=false&uid=5.
        if (uid != -1) {
            sb.append("&").append("uid").append("=").append(uid);
        }
        if (mints != -1) {
            sb.append("&").append("mints").append("=").append(mints);
        }
        if (maxts != -1) {
            sb.append("&").append("maxts").append("=").append(maxts);
        }
        // The org helper sees the full query string, so any org parameters come after the search
        // parameters.
        String url = VirtualOrgHelper.addVirtualOrg(sb, orgId, virtualOrgId);

        MicroblogSearchList list = get(url, null, MicroblogSearchList.class);

        WeiboSdkLog.writeLog(url, beginTime);
        return list;
    }
}
