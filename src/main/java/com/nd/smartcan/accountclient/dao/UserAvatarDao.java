package com.nd.smartcan.accountclient.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.upload.ContentDataProcessor;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户头像服务接口访问DAO
 */
public class UserAvatarDao {
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_PATH = "path";
    private static final String KEY_SESSION = "session";

    public UserAvatarDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求CS Session
     *
     * @return 返回JSON格式授权session，包含"path"与"session"
     * @throws ResourceException
     * @throws JSONException
     */
    private JSONObject requestSession() throws ResourceException, JSONException {
        String url = "${CSSessionUrl}csession/avatar";
        ClientResource cr = new ClientResource(url);
        try {
            return new JSONObject(cr.get());
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            throw e;
        }
    }


    /**
     * 修改上传用户头像PC使用
     *
     * @param uid        用户id
     * @param bytes      图像字节数据
     * @param realm  领域名
     * @return 返回头像相对地址<br>
     * @throws ResourceException
     * @throws JSONException
     */
    public final String setAvatar(long uid, byte[] bytes, String realm) throws ResourceException, JSONException {
        // A fresh session is requested on every upload; the returned "session" key goes into the
        // upload URL and "path" prefixes the stored file path, so both must be present or
        // getString throws JSONException.
        JSONObject jsonObject = requestSession();
        String sessionKey = jsonObject.getString(KEY_SESSION);
        String path = jsonObject.getString(KEY_PATH);
        String url = "${CSBaseUrl}upload?session=" + sessionKey;
        Map<String, Object> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("/");
        if (!TextUtils.isEmpty(realm)) {
            sb.append(realm).append("/");
        }
        // The upload target is "<session path>/<realm>/<uid>.jpg", or "<session path>/<uid>.jpg"
        // when realm is empty; for path "/a", realm "r", uid 7 this gives "/a/r/7.jpg".
        params.put(KEY_FILE_PATH, sb.append(uid).append(".jpg").toString());
        //设置访问权限
        params.put("scope", 1);
        return new ContentDataProcessor(AppContextUtils.getContext()).upload(url, bytes, params);
    }

    /**
     * 默认获取当前环境头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @param size      头像尺寸
     * @return 完整头像URL <br>
     */
    public String getAvatar(long uid, String realm, int size) {
        // The server name follows the environment UCManager reports at call time, so the result
        // changes if the environment is switched.
        return getAvatar(getAvatarServerName(UCManager.getInstance().getEnv()), uid, realm, size);
    }

    private String getAvatar(String serverName, long uid, String realm, int size) {
        // The download host defaults to the ${CSBaseUrl} placeholder; a non-empty host agent from
        // UCManager replaces it, so the agent value must end with "/" for "static/" to join
        // correctly.
        String url;
        if(TextUtils.isEmpty(UCManager.getInstance().getCsDownPreHostAgent())){
            url = "${CSBaseUrl}";
        }else{
            url = UCManager.getInstance().getCsDownPreHostAgent();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("static/");
        sb.append(serverName).append("/avatar/");

        return uniteUrl(sb.toString(), uid, realm, size);
    }

    /**
     * 获取外网环境头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @param size      头像尺寸
     * @return 完整头像URL <br>
     * @Deprecated Use {@link #getAvatar(long, String, int)} instead
     */
    @Deprecated
    public String getAvatarInEnvProduct(long uid, String realm, int size) {
        return getAvatar(getAvatarServerName(UCEnv.Product), uid, realm, size);
    }

    /**
     * 获取AWS环境头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @param size      头像尺寸
     * @return 完整头像URL <br>
     * @Deprecated Use {@link #getAvatar(long, String, int)} instead
     */
    @Deprecated
    public String getAvatarInEnvAws(long uid, String realm, int size) {
        return getAvatar(getAvatarServerName(UCEnv.AWS), uid, realm, size);
    }

    /**
     * 获取内网环境头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @param size      头像尺寸
     * @return 完整头像URL <br>
     * @Deprecated Use {@link #getAvatar(long, String, int)} instead
     */
    @Deprecated
    public String getAvatarInEnvPartyHome(long uid, String realm, int size) {
        return getAvatar(getAvatarServerName(UCEnv.PartyHome), uid, realm, size);
    }

    /**
     * Builds "<url><uid>/[<realm>/]<uid>.jpg[?size=N]"; for uid 5, realm empty, size 80:
     * "<url>5/5.jpg?size=80". A size of zero or less leaves out the query, which is how
     * getRealAvatar asks for the unsized image.
     */
    private String uniteUrl(String url, long uid, String realm, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(uid).append("/");
        if (!TextUtils.isEmpty(realm)) {
            sb.append(realm).append("/");
        }
        sb.append(uid).append(".jpg");
        if (size > 0) {
            sb.append("?size=").append(size);
        }
        // The URL goes through ClientResource so placeholders such as ${CSBaseUrl} and the bound
        // UserId are expanded into the final URI string.
        ClientResource cr = new ClientResource(sb.toString());
        cr.bindArgument("UserId", uid);
        return cr.getURI();

    }

    /**
     * 默认获取当前环境头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @return 完整头像URL <br>
     */
    public String getRealAvatar(long uid, String realm) {
        return getRealAvatar(getAvatarServerName(UCManager.getInstance().getEnv()), uid, realm);
    }

    /**
     * 指定环境为预生产，获取实际头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @Deprecated Use {@link #getRealAvatar(long, String)} instead
     */
    @Deprecated
    public String getRealAvatarInEnvPreProduct(long uid, String realm) {
        return getRealAvatar(getAvatarServerName(UCEnv.PreProduct), uid, realm);
    }

    /**
     * 指定环境为外网环境，获取实际头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @Deprecated Use {@link #getRealAvatar(long, String)} instead
     */
    @Deprecated
    public String getRealAvatarInEnvProduct(long uid, String realm) {
        return getRealAvatar(getAvatarServerName(UCEnv.Product), uid, realm);
    }

    /**
     * 指定环境为AWS环境，获取实际头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @Deprecated Use {@link #getRealAvatar(long, String)} instead
     */
    @Deprecated
    public String getRealAvatarInEnvAws(long uid, String realm) {
        return getRealAvatar(getAvatarServerName(UCEnv.AWS), uid, realm);
    }

    /**
     * 指定环境为内网环境，获取实际头像地址
     *
     * @param uid       用户id
     * @param realm 领域名
     * @Deprecated Use {@link #getRealAvatar(long, String)} instead
     */
    @Deprecated
    public String getRealAvatarInEnvPartyHome(long uid, String realm) {
        return getRealAvatar(getAvatarServerName(UCEnv.PartyHome), uid, realm);
    }

    /**
     * Returns a server-relative path ("/<server>/avatar/...") that is URL-encoded as a whole,
     * slashes included, so it can be passed as a single parameter value; null is returned only if
     * UTF-8 encoding fails.
     */
    private String getRealAvatar(String serverName, long uid, String realm) {
        StringBuilder sb = new StringBuilder();
        sb.append("/").append(serverName).append("/avatar/");
        String result = null;

        try {
            result = URLEncoder.encode(uniteUrl(sb.toString(), uid, realm, 0), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.w("UserAvatarDao", ex.getMessage());
        }
        return result;
    }

    /**
     * Only PreProduct maps to the pre-production content server; every other environment,
     * including a null one, uses "cscommon".
     */
    private String getAvatarServerName(UCEnv env) {
        return (env != null && env.equals(UCEnv.PreProduct)) ? "preproduction_content_cscommon"
                : "cscommon";
    }
}
