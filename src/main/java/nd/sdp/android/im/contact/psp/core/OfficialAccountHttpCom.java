/*
 * Builds and sends REST requests for official accounts. Each method takes the base URL from
 * OAComFactory, appends a RequestConst path and fills its _oa_id_ or _user_id_ placeholder. It
 * then adds contact headers through ClientResourceTool and sends one blocking GET, POST or DELETE
 * whose JSON reply is mapped onto a bean. Request failures surface as ResourceException. The
 * subscription list and the menu are read with getWithEtag on EtagClientResource, and the other
 * calls use a plain ClientResource. One lazily created instance is shared, and it holds no state
 * of its own.
 */
package nd.sdp.android.im.contact.psp.core;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficalAccountSession;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.bean.ResultOfficialAccountMenu;
import nd.sdp.android.im.contact.psp.core.etag.EtagClientResource;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfficialAccountHttpCom {
    private OfficialAccountHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set on the first getInstance call. The method is synchronized, so two threads racing on the
     * first call still end up with a single instance.
     */
    private static OfficialAccountHttpCom instance;

    public synchronized static OfficialAccountHttpCom getInstance() {
        if (instance == null) {
            instance = new OfficialAccountHttpCom();
        }
        return instance;
    }

    /**
     * 获取订阅列表
     */
    public ResultGetPspSubInfoList getSubOfficialAccountList()
            throws ResourceException {

        ResultGetPspSubInfoList result = null;
        String path = OAComFactory.getmBaseUrl() + RequestConst.GET_OFFICIAL_ACCOUNT_SUB_LIST;
        // The placeholder becomes the current user's URI. For a URI U, the path ends in
        // /api/oas/users/U/follows.
        path = path.replaceAll("_user_id_", IMSDKGlobalVariable.getCurrentUri());

        EtagClientResource crApp = new EtagClientResource(path);

        ClientResourceTool.addContactHeader(crApp);
        result = crApp.getWithEtag(ResultGetPspSubInfoList.class);

        return result;
    }

    /**
     * 关注公众号
     *
     * @param oaid
     * @throws ResourceException
     */
    public OfficialAccountDetail subscribeOfficialAccount(long oaid)
            throws ResourceException {
        OfficialAccountDetail psp = null;
        // Only the account id goes into this path, so oaid 42 gives /api/oas/42/follows. The post
        // call sends no body of its own here.
        String path = OAComFactory.getmBaseUrl()
                + RequestConst.POST_FOLLOW_OFFICIAL_ACCOUNT.replaceAll("_oa_id_", String.valueOf(oaid));

        ClientResource post = new ClientResource(path);
        ClientResourceTool.addContactHeader(post);

        psp = post.post(OfficialAccountDetail.class);

        return psp;
    }

    /**
     * 取消关注公众号
     *
     * @param oaid
     * @throws ResourceException
     */
    public OfficialAccountDetail unsubscribeOfficialAccount(long oaid)
            throws ResourceException {
        OfficialAccountDetail psp = null;
        // A method call binds tighter than +, so both replaceAll calls act on the constant alone,
        // never on the base URL. For oaid 42 and user U, the path ends in /api/oas/42/follows/U.
        String path = OAComFactory.getmBaseUrl() + RequestConst.DELETE_FOLLOW_OFFICIAL_ACCOUNT
                .replaceAll("_oa_id_", String.valueOf(oaid))
                .replaceAll("_user_id_", IMSDKGlobalVariable.getCurrentUri());

        ClientResource delete = new ClientResource(path);
        ClientResourceTool.addContactHeader(delete);

        psp = delete
                .delete(OfficialAccountDetail.class);

        return psp;
    }

    /**
     * 收藏公众号
     *
     * @param oaid
     * @throws ResourceException
     */
    public OfficialAccountDetail collectOfficialAccount(long oaid)
            throws ResourceException {
        OfficialAccountDetail psp = null;
        // Same shape as subscribeOfficialAccount, but against the collects path, for example
        // /api/oas/42/collects.
        String path = OAComFactory.getmBaseUrl()
                + RequestConst.POST_COLLECTS_OFFICIAL_ACCOUNT.replaceAll("_oa_id_", String.valueOf(oaid));

        ClientResource post = new ClientResource(path);
        ClientResourceTool.addContactHeader(post);

        psp = post.post(OfficialAccountDetail.class);

        return psp;
    }

    /**
     * 取消收藏公众号
     *
     * @param oaid
     * @throws ResourceException
     */
    public OfficialAccountDetail cancelCollectOfficialAccount(long oaid)
            throws ResourceException {
        OfficialAccountDetail psp = null;
        // Mirrors unsubscribeOfficialAccount for collects. For oaid 42 and user U, the path ends
        // in /api/oas/42/collects/U.
        String path = OAComFactory.getmBaseUrl() + RequestConst.DELETE_COLLECTS_OFFICIAL_ACCOUNT
                .replaceAll("_oa_id_", String.valueOf(oaid))
                .replaceAll("_user_id_", IMSDKGlobalVariable.getCurrentUri());

        ClientResource delete = new ClientResource(path);
        ClientResourceTool.addContactHeader(delete);

        psp = delete
                .delete(OfficialAccountDetail.class);

        return psp;
    }

    /**
     * 查询公众号列表，全局搜索
     *
     * @param keyword
     *            搜索使用的关键字
     * @param offset
     *            结果列表起始偏移
     * @param limit
     *            显示数量
     */
    public ResultGetPspInfoList searchOfficialAccount(String keyword,
                                                      int offset, int limit) throws ResourceException {
        ResultGetPspInfoList result = null;
        // The constant already ends in "?keyword=". The keyword is percent-encoded with Uri.encode
        // and appended directly, so any later parameter must start with '&'.
        String url = OAComFactory.getmBaseUrl() + RequestConst.GET_SEARCH_OFFICIAL_ACCOUNT
                + Uri.encode(keyword);
        // Paging is sent when either value is positive, and then both values are sent. Offset 20
        // with limit 10 appends &$offset=20&$limit=10. Offset 5 with limit 0 still sends $limit=0.
        // Both zero sends no paging at all.
        if (offset > 0 || limit > 0) {
            url = url + "&$offset=" + offset + "&$limit=" + limit;
        }
        ClientResource crApp = new ClientResource(url);
        ClientResourceTool.addContactHeader(crApp);
        result = crApp.get(ResultGetPspInfoList.class);
        return result;
    }

    /**
     * POST /api/oas/actions/query
     *
     * @param oaIds 根据公众号id列表查询公众号详细信息
     */
    public ResultGetPspInfoList getOfficialAccountInfo(List<Long> oaIds) throws ResourceException {

        ResultGetPspInfoList result = null;
        // A null or empty id list returns null without any network call, so callers must handle
        // null.
        if(oaIds == null || oaIds.size() == 0) {
            return result;
        }

        StringBuilder url = new StringBuilder(OAComFactory.getmBaseUrl() + RequestConst.POST_QUERY_OFFICIAL_ACCOUNT);
        ClientResource crApp = new ClientResource(url.toString());
        ClientResourceTool.addContactHeader(crApp);

        // The body is built as {"oa_ids":[...]}, with the ids in list order.
        JSONArray jsArray = new JSONArray();
        for (Long item : oaIds) {
            jsArray.put(item);
        }
        JSONObject jsContact = new JSONObject();
        try {
            // accumulate on a fresh object simply sets oa_ids to the array. A JSONException is
            // only printed, and the post below still goes out.
            jsContact.accumulate("oa_ids", jsArray);
            crApp.addField(jsContact.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = crApp.post(ResultGetPspInfoList.class);
        return result;
    }

    public ResultOfficialAccountMenu getOfficialAccountMenu(Long oaId)
            throws ResourceException {
        String path = OAComFactory.getmBaseUrl()
                + RequestConst.GET_OFFICIAL_ACCOUNT_MENU.replaceAll("_oa_id_", String.valueOf(oaId));
        // Fetched through getWithEtag, like the subscription list.
        EtagClientResource etagApp = new EtagClientResource(path);
        ClientResourceTool.addContactHeader(etagApp);
        ResultOfficialAccountMenu ret = etagApp
                .getWithEtag(ResultOfficialAccountMenu.class);
        return ret;
    }

    /**
     * 获取推荐公众号列表
     *
     * @param offset
     * @param limit
     */
    public ResultGetRecommendPspList getRecommendPspList(int offset, int limit) throws ResourceException {
        ResultGetRecommendPspList result = null;
        StringBuilder url = new StringBuilder(OAComFactory.getmBaseUrl() + RequestConst.GET_RECOMMEND_ACCOUNT_LIST);
        // The recommends constant has no query string, so paging starts with '?'. Offset 0 with
        // limit 15 gives ?$offset=0&$limit=15.
        if (offset > 0 || limit > 0) {
            url.append("?$offset=");
            url.append(offset);
            url.append("&$limit=");
            url.append(limit);
        }
        ClientResource crApp = new ClientResource(url.toString());
        ClientResourceTool.addContactHeader(crApp);
        result = crApp.get(ResultGetRecommendPspList.class);
        return result;
    }

    public OfficialAccountFollowInfo getOfficialAccountFollowInfo(long oaid) throws ResourceException {
        OfficialAccountFollowInfo psp = null;
        String path = OAComFactory.getmBaseUrl()
                + RequestConst.GET_SUBOA_FOLLOW_COUNTS.replaceAll("_oa_id_", String.valueOf(oaid));

        // The variable is named post, but the call below sends a GET.
        ClientResource post = new ClientResource(path);
        ClientResourceTool.addContactHeader(post);

        psp = post.get(OfficialAccountFollowInfo.class);

        return psp;
    }

    public OfficalAccountSession getOfficialAccountSession(long oaid) throws ResourceException {
        OfficalAccountSession session = null;
        String path = OAComFactory.getmBaseUrl()
                + RequestConst.GET_SESSION.replaceAll("_oa_id_", String.valueOf(oaid));

        // Also sends a GET, here to /api/oas/{oaid}/cs_sessions.
        ClientResource post = new ClientResource(path);
        ClientResourceTool.addContactHeader(post);

        session = post.get(OfficalAccountSession.class);

        return session;
    }

    public PspGroupMsgs getPspGroupMsgs(long oaid, String messageID, long limit) throws ResourceException {
        PspGroupMsgs msgs = null;
        String path = OAComFactory.getmBaseUrl()
                + RequestConst.GET_GROUP_MESSAGE.replaceAll("_oa_id_", String.valueOf(oaid));

        // Records whether '?' has already been written, so that a second parameter is joined with
        // '&' instead.
        boolean isExistsQueryParams = false;

        // An empty or null messageID adds no parameter. Oaid 7, id m1 and limit 20 give
        // /api/oas/7/messages?message_id=m1&$limit=20. An empty id with limit 20 gives ?$limit=20.
        if(!TextUtils.isEmpty(messageID)) {
            path += "?message_id=" + messageID;
            isExistsQueryParams = true;
        }
        // A limit of 0 leaves the limit parameter out entirely.
        if(limit != 0) {
            if(isExistsQueryParams) {
                path += "&";
            } else {
                path += "?";
            }
            path += "$limit=" + limit;
        }

        ClientResource post = new ClientResource(path);
        ClientResourceTool.addContactHeader(post);

        msgs = post.get(PspGroupMsgs.class);

        return msgs;
    }
}
