/*
 * Fetches a single Dentry record from the content service over a REST GET, looked up either by its
 * dentry ID or by its path. Both lookups follow the same flow. They build the query URL and attach
 * credentials: token, policy and date from IGetToken if one is given, otherwise a session from
 * IGetSession if one is given, otherwise nothing. They then issue the request and turn the JSON
 * reply into a Dentry when it carries dentry_id, or return the raw code value when it carries
 * code.
 */
package com.nd.smartcan.content.obj.download.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装下载流程中的Rest接口访问
 */
public class DownloadRestDAO extends RestDao<Dentry> {

    private static final String TAG = DownloadRestDAO.class.getSimpleName();

    public DownloadRestDAO() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据dentryId获取Dentry对象
     * 
     * @param serviceName
     *            业务模块标识
     * @param dentryId
     *            文件使用的固定 ID
     * @param iGetSession
     *            会话获取接口，未提供令牌接口时其 Session 随 Http 请求发送给服务器。
     * @param iGetToken
     *            令牌获取接口，不为空时使用 token 鉴权
     * @return 返回<code>Dentry</code> 对象 or 调用错误代码<code>int</code>
     * @throws Exception
     *             当获取的令牌信息不完整时
     */
    public final Object getByDentryId(String serviceName, String dentryId,
            IGetSession iGetSession, IGetToken iGetToken) throws Exception {
        // The URL starts with the ${ContentBaseUrl} placeholder kept as literal text; with
        // serviceName "demo" and dentryId "abc" it becomes
        // ${ContentBaseUrl}dentries/abc?serviceName=demo, and later steps only append further
        // &-parameters.
        String url = "${ContentBaseUrl}dentries/" + dentryId
                + "?serviceName=" + serviceName;
        Object obj = null;
        // A token provider takes precedence: when one is given, any session provider is ignored.
        if (iGetToken != null) {
            // The token is requested for reading by ID, passing the dentry ID and the serviceName
            // query so the credentials are issued for this exact lookup.
            TokenInfo ti = iGetToken.getToken(IGetToken.TokenType.READ_ID, null, dentryId, "serviceName=" + serviceName);
            // Each of the three token fields must be non-null and non-empty; the first missing one
            // aborts the call with a plain Exception before any request is sent.
            if (ti == null) {
                throw new Exception("tokenInfo must not be null");
            }
            if (ti.token == null || ti.token.equals("")) {
                throw new Exception("token must not be null");
            }
            if (ti.policy == null || ti.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (ti.dateTime == null || ti.dateTime.equals("")) {
                throw new Exception("date_time must not be null");
            }
            // Only the date is URL-encoded here; token and policy are appended exactly as
            // returned.
            url += "&token=" + ti.token
                    + "&policy=" + ti.policy
                    + "&date=" + Utils.urlEncode(ti.dateTime);
        } else {
            if (iGetSession != null) {
                // With neither provider, the request goes out with no credential parameters at
                // all.
                url += "&session=" + iGetSession.getSession();
            }
        }
        ClientResource cr = new ClientResource(url);
        // A ResourceException or JSONException is passed on to the caller.
        String response = cr.get();
        // The reply must be a JSON object, otherwise the JSONObject constructor throws.
        JSONObject responseJSON = new JSONObject(response);
        // A dentry_id field marks a successful lookup, and the whole reply text is then mapped
        // onto Dentry.
        if (responseJSON.has("dentry_id")) {
            try {
                obj = JsonUtils.json2pojo(response, Dentry.class);
            } catch (IOException e) {
                // A mapping failure is only printed, so the method goes on to return null.
                e.printStackTrace();
            }
        } else {
            // Without dentry_id the reply is treated as an error; the code value is returned as
            // whatever JSON type it has, so callers must check the result type.
            if (responseJSON.has("code")) {
                try {
                    obj = responseJSON.get("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } 
        }
        // Null here means either a failed mapping or a reply that has neither dentry_id nor code.
        return obj;
    }
    
    /**
     * 根据Path获取Dentry对象
     * 
     * @param serviceName
     *            业务模块标识
     * @param path
     *            文件使用的固定 path
     * @return 返回<code>Dentry</code> 对象 or 调用错误代码<code>int</code>
     * @throws Exception
     *             当获取的令牌信息不完整时
     */
    public final Object getByPath(String serviceName, String path, IGetSession iGetSession, IGetToken iGetToken)
            throws Exception {
        // path is URL-encoded; serviceName goes into the query unencoded.
        String url = "${ContentBaseUrl}dentries/actions/get?path=" + Utils.urlEncode(path)
                + "&serviceName=" + serviceName;
        Object obj = null;
        if (iGetToken != null) {
            // Same token and session rules as getByDentryId, except the token is requested for
            // reading by path, passing the path and no ID.
            TokenInfo ti = iGetToken.getToken(IGetToken.TokenType.READ_PATH, path, null, "serviceName=" + serviceName);
            if (ti == null) {
                throw new Exception("tokenInfo must not be null");
            }
            if (ti.token == null || ti.token.equals("")) {
                throw new Exception("token must not be null");
            }
            if (ti.policy == null || ti.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (ti.dateTime == null || ti.dateTime.equals("")) {
                throw new Exception("date_time must not be null");
            }
            url += "&token=" + ti.token
                    + "&policy=" + ti.policy
                    + "&date=" + Utils.urlEncode(ti.dateTime);
        } else {
            if (iGetSession != null) {
                url += "&session=" + iGetSession.getSession();
            }
        }
        ClientResource cr = new ClientResource(url);
        String response = cr.get();
        JSONObject responseJSON = new JSONObject(response);
        // Reply handling matches getByDentryId: a Dentry on dentry_id, the code value on code,
        // otherwise null.
        if (responseJSON.has("dentry_id")) {
            try {
                obj = JsonUtils.json2pojo(response, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (responseJSON.has("code")) {
                try {
                    obj = responseJSON.get("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } 
        }
        return obj;
    }
    
    @Override
    protected String getResourceUri() {
        // Both lookups assemble their full URL themselves, so no resource URI is supplied here.
        return null;
    }

}
