/*
 * Wraps the content service's upload REST calls: querying the chunked-upload status of an
 * unfinished file, attempting a quick upload that links an existing file by its MD5, and fetching
 * a service's configuration. Each request method has a session-based overload, which puts the
 * caller's UUID in the query, and a token-based overload, which first asks an IGetToken for a
 * TokenInfo and appends its token, policy and date. Status queries go through the inherited get
 * with a full URI. Quick upload posts a JSON body through a ClientResource and sorts the reply by
 * its keys. Service configuration is cached in shared preferences per service name with a computed
 * expiry, and is refetched when absent or stale.
 */
package com.nd.smartcan.content.obj.upload.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传操作
 */
public class UploadRestDAO extends RestDao<Dentry> {

    /**
     * LOG_TAG
     */
    private static final String TAG = UploadRestDAO.class.getSimpleName();

    public UploadRestDAO() {
        // keeps a reference to the hotfix class without ever executing it
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 1.查询未完成上传文件分块上传状态（根据本地路径）
     *
     * @param serviceName
     * @param dentryName
     * @param dentryPath
     * @param chunks
     * @param session
     * @return
     */
    public final Map<String, Object> getUploadStatus(String serviceName, String dentryName, String dentryPath, int chunks, UUID session) throws Exception {

        // Name and path are checked for emptiness first, then both are URL-encoded so that slashes
        // or spaces in them stay inside their own query values.
        if (TextUtils.isEmpty(dentryName)) {
            throw new Exception("name must not be null");
        }

        if (TextUtils.isEmpty(dentryPath)) {
            throw new Exception("path must not be null");
        }

        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }

        String mDentryPath = Utils.urlEncode(dentryPath);
        String mDentryName = Utils.urlEncode(dentryName);

        //查询未完成上传文件分块上传状态url
        String uri = "${ContentBaseUrl}upload/actions/status?serviceName=" + serviceName + "&session=" + session +
                "&path=" + mDentryPath + "&name=" + mDentryName + "&chunks=" + chunks;

        // The status reply is read as a plain Map. The URI keeps the literal ${ContentBaseUrl}
        // prefix, and the session UUID is appended in its standard toString form.
        return get(uri, null, Map.class);
    }

    /**
     * 1.查询未完成上传文件分块上传状态（根据dentryId）
     *
     * @param serviceName
     * @param dentryId
     * @param chunks
     * @param session
     * @return
     */
    public final Map<String, Object> getUploadStatusById(String serviceName, String dentryId, int chunks, UUID session) throws Exception {

        if (TextUtils.isEmpty(dentryId)) {
            throw new Exception("dentryId must not be null");
        }

        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }

        //查询未完成上传文件分块上传状态url
        String uri = "${ContentBaseUrl}upload/actions/status?serviceName=" + serviceName + "&session=" + session +
                "&dentryId=" + dentryId + "&chunks=" + chunks;

        // Unlike path and name in the path-based variant, dentryId goes into the query as given,
        // without URL encoding.
        return get(uri, null, Map.class);
    }

    /**
     * 1.查询未完成上传文件分块上传状态（根据file path）
     * @param serviceName
     * @param dentryPath
     * @param chunks
     * @param session
     * @return
     * @throws Exception
     */
    public final Map<String, Object> getUploadStatusByPath(String serviceName, String dentryPath, int chunks, UUID session) throws Exception {

        if (TextUtils.isEmpty(dentryPath)) {
            throw new Exception("dentryId must not be null");
        }

        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }
        
        //查询未完成上传文件分块上传状态url
        String uri = "${ContentBaseUrl}upload/actions/status?serviceName=" + serviceName + "&session=" + session +
                "&filePath=" + Utils.urlEncode(dentryPath) + "&chunks=" + chunks;

        // Sends the encoded path under the filePath parameter instead of the path and name pair
        // used by getUploadStatus.
        return get(uri, null, Map.class);
    }


    /**
     * 1.查询未完成上传文件分块上传状态（根据本地路径）
     *
     * @param serviceName
     * @param dentryName
     * @param dentryPath
     * @param chunks
     * @param iGetToken
     * @return
     */
    public final Map<String, Object> getUploadStatus(String serviceName, String dentryName, String dentryPath, int chunks, IGetToken iGetToken) throws Exception {

        if (TextUtils.isEmpty(dentryName)) {
            throw new Exception("name must not be null");
        }

        if (TextUtils.isEmpty(dentryPath)) {
            throw new Exception("path must not be null");
        }

        String mDentryPath = Utils.urlEncode(dentryPath);
        String mDentryName = Utils.urlEncode(dentryName);

        // The token request gets the raw, unencoded path, name and query text, while the URI below
        // uses the encoded forms. For example, serviceName s, path /a, name b.txt and 4 chunks
        // give the text serviceName=s&path=/a&name=b.txt&chunks=4.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.STATUS, dentryPath, null, "serviceName=" + serviceName + "&path=" + dentryPath + "&name=" + dentryName + "&chunks=" + chunks);

        // The token, policy and date must each be non-empty before any request is sent. The first
        // one that is missing decides the exception message.
        if (tokenInfo == null) {
            throw new Exception("tokenInfo must not be null");
        }
        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }
        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }
        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }

        // Only the date is URL-encoded here. The token and policy are appended exactly as the
        // TokenInfo holds them, and no session parameter is sent.
        String uri = "${ContentBaseUrl}upload/actions/status?serviceName=" + serviceName + "&path=" + mDentryPath + "&name=" + mDentryName + "&chunks=" + chunks +
                "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime);

        return get(uri, null, Map.class);
    }

    /**
     * 1.查询未完成上传文件分块上传状态（根据dentryId）
     *
     * @param serviceName
     * @param dentryId
     * @param chunks
     * @param iGetToken
     * @return
     */
    public final Map<String, Object> getUploadStatusById(String serviceName, String dentryId, int chunks, IGetToken iGetToken) throws Exception {

        if (TextUtils.isEmpty(dentryId)) {
            throw new Exception("dentryId must not be null");
        }

        // Passes null for the path and the dentryId in its place. The query text given for the
        // token mirrors the URI's parameters before the token fields are added.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.STATUS, null, dentryId, "serviceName=" + serviceName + "&dentryId=" + dentryId + "&chunks=" + chunks);

        if (tokenInfo == null) {
            throw new Exception("tokenInfo must not be null");
        }
        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }
        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }
        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }


        String uri = "${ContentBaseUrl}upload/actions/status?serviceName=" + serviceName + "&dentryId=" + dentryId + "&chunks=" + chunks +
                "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime);

        return get(uri, null, Map.class);
    }


    /**
     * 2.尝试秒传，符合条件秒传,根据文件MD5检查文件是否存在，如果存在则关联，否则返回新文件路径
     *
     * @param serviceName
     * @param pram
     * @param session
     * @return
     */
    public final Object tryQuickUpload(String serviceName, Map pram, UUID session) throws Exception {

        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }

        String data = null;
        try {
            // The parameter map becomes the JSON request body. If serialization throws
            // IOException, the trace is printed, data stays null and the post still goes ahead.
            data = JsonUtils.map2jsonStr(pram);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //尝试秒传url
        String uri = "${ContentBaseUrl}dentries/actions/quick?serviceName=" + serviceName + "&session=" + session;

        ClientResource cr = new ClientResource(uri);
        cr.addField(data);

        // A ResourceException or JSONException is passed on to the caller.
        String result = cr.post();
        // The reply is sorted by its keys. A dentry_id key maps the whole reply to a Dentry, and a
        // code key returns just that value. A reply with neither key, or a Dentry mapping that
        // fails, gives null.
        JSONObject jsonResult = new JSONObject(result);
        if (jsonResult.has("dentry_id")) {
            try {
                return JsonUtils.json2pojo(result, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (jsonResult.has("code")) {
            try {
                return jsonResult.get("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 2.尝试秒传，符合条件秒传,根据文件MD5检查文件是否存在，如果存在则关联，否则返回新文件路径
     *
     * @param serviceName
     * @param pram
     * @param iGetToken
     * @return
     */
    public final Object tryQuickUpload(String serviceName, HashMap pram, IGetToken iGetToken) throws Exception {

        // pram must hold path and name entries, which are read through toString, so a missing key
        // throws NullPointerException before any token is requested. For example, path /docs and
        // name a.txt give the token target /docs/a.txt.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.QUICK, pram.get("path").toString() + "/" + pram.get("name").toString(), null, "serviceName=" + serviceName);

        if (tokenInfo == null) {
            throw new Exception("tokenInfo must not be null");
        }
        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }
        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }
        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }

        String data = null;
        try {
            data = JsonUtils.map2jsonStr(pram);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //尝试秒传url
        String uri = "${ContentBaseUrl}dentries/actions/quick?serviceName=" + serviceName + "&token=" + tokenInfo.token +
                "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime);

        // Unlike the session overload, the query carries the token, the policy and the encoded
        // date in place of a session.
        ClientResource cr = new ClientResource(uri);
        cr.addField(data);

        String result = cr.post();
        // Reply handling matches the session overload: a Dentry on dentry_id, the raw code value
        // on code, otherwise null.
        JSONObject jsonResult = new JSONObject(result);
        if (jsonResult.has("dentry_id")) {
            try {
                return JsonUtils.json2pojo(result, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (jsonResult.has("code")) {
            try {
                return jsonResult.get("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /*
    * 根据serviceName获取配置信息
    * @param serviceName 服务器名称
    *
    * @return ServiceConfig
    */
    public final ServiceConfig getServiceConfig(String serviceName) {

        // Configurations are cached in shared preferences under ServiceConfig_ plus the service
        // name, stored as JSON with an added expiry time in epoch milliseconds.
        String mServiceConfigJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString("ServiceConfig_" + serviceName);

        ServiceConfig mServiceConfig = null;

        if (mServiceConfigJson == null || mServiceConfigJson.equals("")) {
            // With no cached entry, up to three fetch attempts are made. An attempt that returns
            // null is skipped, and one that throws ResourceException is logged before the next
            // attempt runs. If all three fail, the method falls through and returns null.
            for (int i = 0; i < 3; i++) {
                try {
                    ClientResource cr = new ClientResource("${ContentBaseUrl}services/serviceName/" + serviceName);
                    mServiceConfig = cr.get(ServiceConfig.class);

                    if (mServiceConfig != null) {

                        Map strategies = mServiceConfig.getStrategies();

                        if (strategies != null && strategies.containsKey("direct")) {
                            Map direct = (Map) strategies.get("direct");

                            if (direct != null && direct.get("expires") != null) {
                                // The direct strategy's expires value is taken as seconds, so
                                // expires 3600 gives now plus 3,600,000 ms.
                                long expires = Long.parseLong(direct.get("expires").toString());
                                mServiceConfig.setExpires_time(System.currentTimeMillis() + expires * 1000);
                            }else {
                                // Without an expires value, or without a direct strategy, the
                                // entry lives 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one
                                // day.
                                mServiceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                            }
                        } else {
                            mServiceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                        }

                        //保存缓存
                        new SharedPreferencesUtil(AppContextUtils.getContext()).putString("ServiceConfig_" + serviceName, ClientResourceUtils.turnObjectToJsonParams(mServiceConfig));

                        // The fresh config is stored before it is returned, so later calls within
                        // the expiry read it from preferences without a request.
                        return mServiceConfig;

                    } else {
                        continue;
                    }

                } catch (ResourceException e) {
                    Log.e(TAG, "通过serviceName请求Service配置，异常信息：" + e.getMessage());
                    continue;
                }
            }
        } else {
            try {
                mServiceConfig = ClientResourceUtils.stringToObj(mServiceConfigJson, ServiceConfig.class);

                // A cached entry is used only while its expiry is strictly later than the current
                // time. At or past that instant, it is refetched.
                if (mServiceConfig.getExpires_time() > System.currentTimeMillis()) {
                    return mServiceConfig;
                } else {
                    // The refetch repeats the three-attempt logic of the uncached path. An attempt
                    // that throws leaves mServiceConfig unchanged, so the result is the value from
                    // the last attempt that returned, which may be null, or the expired cached
                    // config if every attempt threw.
                    for (int i = 0; i < 3; i++) {
                        try {
                            ClientResource cr = new ClientResource("${ContentBaseUrl}services/serviceName/" + serviceName);
                            mServiceConfig = cr.get(ServiceConfig.class);

                            if (mServiceConfig != null) {

                                Map strategies = mServiceConfig.getStrategies();

                                if (strategies != null && strategies.containsKey("direct")) {
                                    Map direct = (Map) strategies.get("direct");

                                    if (direct != null && direct.get("expires") != null) {
                                        long expires = Long.parseLong(direct.get("expires").toString());
                                        mServiceConfig.setExpires_time(System.currentTimeMillis() + expires * 1000);
                                    }else {
                                        mServiceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                    }
                                } else {
                                    mServiceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                }

                                //保存缓存
                                new SharedPreferencesUtil(AppContextUtils.getContext()).putString("ServiceConfig_" + serviceName, ClientResourceUtils.turnObjectToJsonParams(mServiceConfig));

                                return mServiceConfig;
                            } else {
                                continue;
                            }

                        } catch (ResourceException e) {
                            Log.e(TAG, "通过serviceName请求Service配置，异常信息：" + e.getMessage());
                            continue;
                        }
                    }
                }

            } catch (ResourceException e) {
                // A ResourceException while parsing the cached JSON is printed, and the method
                // then returns null because mServiceConfig was never assigned.
                e.printStackTrace();
            }
        }

        return mServiceConfig;
    }

    @Override
    protected String getResourceUri() {
        // No base resource URI is given here; every request in this class builds its own full URI.
        return null;
    }
}
