/*
 * Keeps the process-wide project credentials (project id, client id, app key) in static fields and
 * hands them to callers, filling them from a built-in encrypted key, from a key set by the caller
 * or fetched by project, or from a lookup of the user's organization's projects. Every source ends
 * in decrypt, which splits a decrypted "projectId:clientId:appKey" string into the three fields.
 * Getters first run handleBuildInKey once; if no built-in key was found and fields are empty, they
 * either start an asynchronous request whose outcome is announced through an app event, or block
 * on a synchronous one. init chooses the server platform and API hosts, and several blocking
 * getters call it lazily. It also persists the current VR project and wraps rank, module and
 * recommend queries as observables.
 */
package com.nd.hy.android.frame;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.data.manager.BaseManager;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.ProjectKey;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.frame.data.model.ResItemsVo;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.frame.data.model.UcOrganizations;
import com.nd.hy.android.frame.data.model.UserExtraInfoVo;
import com.nd.hy.android.frame.data.model.UserRoles;
import com.nd.hy.android.frame.protocol.ConfigsPlatfrom;
import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.frame.utils.EleSharePreUtil;
import com.nd.hy.android.frame.utils.EleUcManagerUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ElearningConfigs {

    /**
     * Role names compared with the user's identity value in getRoleIdFromLocal; IDENTITY is the
     * ext-info key read in getProjectKeyByRoleId.
     */
    private static final String ROLE_TEACHER = "teacher";

    private static final String ROLE_STUDENT = "student";
    private static final String ROLE_GUARDIAN = "guardian";

    private static final String IDENTITY = "identity";

    /**
     * Public and mutable; init replaces it from the property utilities, or from the app
     * environment when that yields nothing usable.
     */
    public static IPlatform PLATFORM = ConfigsPlatfrom.FORMAL;

    /**
     * Fired with PARAM_CODE: KEY_ERROR when the built-in key cannot be decoded, SUCCESS or
     * REQUEST_ERROR when the asynchronous organization request ends.
     */
    public static final String EVENT_KEY = "ele_config";
    // 切换项目的事件
    public static final String EVENT_KEY_PROJECT_UPDATE = "event_e_vr_learning_project";

    /**
     * Extra values carried only by the success event of remoteRequest.
     */
    public static final String PARAM_PROJECT_KEY = "e_cnf_key";
    public static final String PARAM_APP_ID = "e_cnf_appid";
    public static final String PARAM_PROJECT_ID = "e_cnf_projectid";

    // 切换vr上课项目事件的参数
    public static final String PARAM_VR_ELEARNING_PROJECT = "e_vr_learning_project";

    /**
     * 事件返回常量值，参看{@link ElearningConfigs#PARAM_CODE}
     */
    public static final int PARAM_CODE_SUCCESS = 0;
    public static final int PARAM_CODE_REQUEST_ERROR = 1;
    public static final int PARAM_CODE_KEY_ERROR = 2;

    /**
     * PARAM_CODE_SUCCESS:成功获取SrcKey
     * PARAM_CODE_REQUEST_ERROR:请求出错
     * PARAM_CODE_KEY_ERROR:seckey错误
     * 参数：错误信息
     */
    public static final String PARAM_CODE = "e_cnf_code";


    /**
     * 是否正在请求。
     */
    private static volatile boolean sIsRequest = false;
    /**
     * 是否处理过内置key。
     */
    private static volatile boolean sHasHandleBuildInKey = false;

    /**
     * Set once a non-empty built-in key is read; afterwards getters skip remote requests and
     * logout keeps the fields.
     */
    private static boolean sIsLocalData = false;

    /**
     * The three credential fields are assigned together by decrypt, and only when the decoded text
     * has at least three parts.
     */
    private static String sClientId = "";

    private static String sProjectId = "";

    private static String sAppKey = "";

    /**
     * Package-private so code in this package can see whether init has run; it is set once and
     * never cleared.
     */
    static boolean sHasInit = false;

    /**
     * True after a key from setProjectKey or remoteKeySync decoded; remoteKeySync returns early
     * while it is set.
     */
    private static boolean sHasForceKey = false;

    public ElearningConfigs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取secreKey q这个是外部调用方法
     *
     * @return
     */
    public static String getSrcKey() {

        // Run first so sIsLocalData is known before deciding whether a remote request is needed.
        handleBuildInKey();

        // The request is asynchronous, so this call returns "" and the caller learns the result
        // through the EVENT_KEY event.
        if (!sIsLocalData && isConfigEmpty()) {
            //内置AppKey错误或者为空 请求远程数据
            remoteRequest();
            return "";
        }
        // With sIsLocalData true the fields are joined as they are, without another emptiness
        // check.
        return getDecryptKey();
    }

    /**
     * 获取secreKey
     *
     * @return
     */
    public static String getSyncSrcKey() {
        handleBuildInKey();
        //内置AppKey错误或者为空 请求远程数据
        if (!sIsLocalData && isConfigEmpty()) {
            // remoteRequestSync returns at once if sAppKey is already set, so the fields are
            // checked again afterwards before building the key.
            remoteRequestSync();
            if (isConfigEmpty()) {
                return "";
            }
        }
        return getDecryptKey();
    }

    private static boolean isConfigEmpty() {
        return TextUtils.isEmpty(sProjectId) || TextUtils.isEmpty(sClientId) || TextUtils.isEmpty(sAppKey);
    }

    /**
     * @return SrcKey
     */
    private static String getDecryptKey() {
        // For example projectId "p1", clientId "c2" and appKey "k3" give "p1:c2:k3", the same
        // layout decrypt splits.
        return sProjectId + ":" + sClientId + ":" + sAppKey;
    }

    /**
     * 获取appKey
     *
     * @return
     */
    public static String getAppKey() {
        handleBuildInKey();
        //内置AppKey错误或者为空 请求远程数据
        if (!sIsLocalData && TextUtils.isEmpty(sAppKey)) {
            remoteRequest();
            return "";
        }
        return sAppKey;
    }

    /**
     * 获取appKey
     *
     * @return
     */
    public static String getSyncAppKey() {
        Log.d("eframe","getsyncappkey");
        // Lazy init so the platform and API hosts are set before any blocking request below.
        if(!sHasInit){init();}
        // In multi-project mode the key comes from the saved current project instead of the
        // organization's first project.
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            Log.d("eframe","is multi project");
            return getAppKeyInMutilProjectMode();
        } else {
            Log.d("eframe","is not multi project");
            handleBuildInKey();
            //内置AppKey错误或者为空 请求远程数据

            if (!sIsLocalData && TextUtils.isEmpty(sAppKey)) {
                remoteRequestSync();
            }
            return sAppKey;
        }
    }

    public static boolean hasForceKey() {
        return sHasForceKey;
    }


    /**
     * Clearing the flag lets a later remoteKeySync fetch again; getSyncAppKey itself does not read
     * it.
     */
    public static String regetSyncAppKey() {
        sHasForceKey = false;
        return getSyncAppKey();
    }


    public synchronized static void remoteKeySync() {
        // Needs a project id already decoded from another source; the server key is fetched by
        // that id.
        if (TextUtils.isEmpty(sProjectId) || sHasForceKey) {
            return;
        }
        boolean hasSuccessKey = false;
        try {
            ProjectKey projectKey = BaseManager.getBizApi().getProjectKey(sProjectId).toBlocking().first();
            if (projectKey != null) {
                // A successful decode overwrites all three fields.
                hasSuccessKey = decrypt(projectKey.getSecretKey());
            }
            if (hasSuccessKey) {

                //账号登录，获取账号的key
                if(UCManagerUtil.isUserLogin()){
                    // The role-specific key, if found, overwrites the fields once more; its result
                    // is ignored, so the flag below is set either way.
                    getProjectKeyByRoleId();
                }
                //解析成功，以后不再请求服务器秘钥
                sHasForceKey = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the user's identity value, looks for an admin role with that exact name, falls back to
     * the fixed table, then fetches and decodes the key for that role; -1 means no role was found.
     */
    private static boolean getProjectKeyByRoleId() {
        boolean hasSuccessKey = false;
        long userRoleId = -1;
        long userId = UCManager.getInstance().getCurrentUser().getUser().getUid();
        UserExtraInfoVo userInfo = BaseManager.getRecommendApi().getUserExtinFos(userId, IDENTITY).toBlocking().first();

        if (userInfo != null) {
            UserRoles userRoles = BaseManager.getAdminApi().getUserRoles(userId).toBlocking().first();
            if (userRoles != null) {
                List<UserRoles.UserRole> userRoleList = userRoles.getItems();
                if (userRoleList != null) {
                    for (UserRoles.UserRole role : userRoleList) {
                        if (role.getRoleName().equals(userInfo.getParamValue())) {
                            userRoleId = role.getRoleId();
                            break;
                        }
                    }
                }
            }
            if (userRoleId == -1) {
                userRoleId = getRoleIdFromLocal(userInfo.getParamValue());
            }
            if (userRoleId != -1) {
                ProjectKey projectKey1 = BaseManager.getBizApi().getProjectKeyByRoleId(sProjectId, userRoleId).toBlocking().first();
                if (projectKey1 != null) {
                    hasSuccessKey = decrypt(projectKey1.getSecretKey());
                }
            }
        }
        return hasSuccessKey;
    }

    /**
     * Maps teacher, student and guardian to fixed ids, choosing the first set when the environment
     * is FORMAL; for example "student" on FORMAL gives 112. Empty or other names give -1.
     */
    private static long getRoleIdFromLocal(String role) {
        long projectkRoleId = -1;
        boolean isProHost = AppFactory.instance().getConfigManager().getEnvironment() == ProtocolConstant.ENV_TYPE.FORMAL ? true : false;
        if(!TextUtils.isEmpty(role)){
            switch (role){
                case ROLE_TEACHER:
                    projectkRoleId = isProHost ? 113 : 125937;
                    break;
                case ROLE_STUDENT:
                    projectkRoleId = isProHost ? 112 : 125936;
                    break;
                case ROLE_GUARDIAN:
                    projectkRoleId = isProHost ? 1004 : 128355;
                    break;
            }

        }
        return projectkRoleId;
    }

    /**
     * Clears the flag so remoteKeySync fetches even after an earlier success.
     */
    public synchronized static void reRemoteKeySync() {
        sHasForceKey = false;
        remoteKeySync();
    }

    /**
     * 强制设置key
     *
     * @param secrekey key
     */
    public synchronized static void setProjectKey(String secrekey) {
        // Empty input leaves both the fields and the flag untouched.
        if (TextUtils.isEmpty(secrekey)) {
            return;
        }
        boolean hasSuccessKey = false;
        // Reset first, so a key that fails to decode leaves the flag false while decrypt leaves
        // the old fields in place.
        sHasForceKey = false;
        try {
            hasSuccessKey = decrypt(secrekey);
            if (hasSuccessKey) {
                sHasForceKey = true;
            }
        } catch (Exception e) {
        }
    }


    public static String getProjectId() {
        return sProjectId;
    }


    public static String getClientId() {
        return sClientId;
    }

    /**
     * Kept for callers of the old signature; it does nothing.
     */
    @Deprecated
    public static void init(ProtocolConstant.ENV_TYPE envType) {
    }


    /**
     * Maps the app environment to a platform, for example TEST to TEST100; any other value falls
     * back to FORMAL.
     */
    @Deprecated
    private static void initPlatForm(ProtocolConstant.ENV_TYPE evnType) {
        if (evnType.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
            PLATFORM = ConfigsPlatfrom.PRE_FORMAL;
        } else if (evnType.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
            PLATFORM = ConfigsPlatfrom.FORMAL;
        } else if (evnType.equals(ProtocolConstant.ENV_TYPE.DEV)) {
            PLATFORM = ConfigsPlatfrom.DEV;
        } else if (evnType.equals(ProtocolConstant.ENV_TYPE.TEST)) {
            PLATFORM = ConfigsPlatfrom.TEST100;
        } else if (evnType.equals(ProtocolConstant.ENV_TYPE.AWS)) {
            PLATFORM = ConfigsPlatfrom.AWS;
        } else if (evnType.equals(ProtocolConstant.ENV_TYPE.PARTY_HOME)) {
            PLATFORM = ConfigsPlatfrom.PARTY_HOME;
        } else {
            PLATFORM = ConfigsPlatfrom.FORMAL;
        }
    }


    /**
     * @param componentBase
     * @deprecated use {@link #init()}
     */
    @Deprecated
    public synchronized static void init(ComponentBase componentBase) {
        init();
    }

    /**
     * Runs its body once. The hosts are set whatever the platform, and the environment is
     * consulted only when the configured platform is missing or has an empty base URL.
     */
    public synchronized static void init() {
        if (!sHasInit) {
            PLATFORM = EleConfigPropertyUtils.getInstatce().getServerPlatform();
            initRecommendUrl();
            initAdaminUrl();
            if (PLATFORM == null || PLATFORM.getBaseUrl().isEmpty()) {
                initPlatForm(AppFactory.instance().getConfigManager().getEnvironment());
            }
            sHasInit = true;
        }


    }

    private static void initRecommendUrl() {
        String recommendHost = EleConfigPropertyUtils.getServerHost("erecommend", "host");
        // A fixed default host is used when the property is missing.
        if (StringUtils.isEmpty(recommendHost)) {
            recommendHost = "http://recommend-gateway.example";
        }
        BaseManager.setRecommendUrl(recommendHost);
    }

    private static void initAdaminUrl() {
        String adminHost = EleConfigPropertyUtils.getServerHost("admin", "host");
        // Same fallback pattern as initRecommendUrl, for the admin API.
        if (StringUtils.isEmpty(adminHost)) {
            adminHost = "http://admin-service.example";
        }
        BaseManager.setAdminUrl(adminHost);

    }


    public synchronized static String getAppKeyInMutilProjectMode() {
        try {
            // A cached key wins; setVrLearningProject clears it so the next call decodes the newly
            // saved project.
            if (!TextUtils.isEmpty(sAppKey)) {
                return sAppKey;
            }
            UcOrganizationItem ucOrganizationItem = EleSharePreUtil.getInstatce(AppContextUtils.getContext()).getCurrentProject();
            if (null == ucOrganizationItem || TextUtils.isEmpty(ucOrganizationItem.getPackageKey())) {
                return "";
            }
            String decryptKey = ucOrganizationItem.getPackageKey();
            if (!TextUtils.isEmpty(decryptKey)) {
                decrypt(decryptKey);
            }
            // If the package key fails to decode, the fields stay as they were, so this can still
            // be "".
            return sAppKey;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * 处理内置key。
     */
    public synchronized static void handleBuildInKey() {
        // The guard is set before any work, so a failed decode is never retried in this process.
        if (sHasHandleBuildInKey) {
            return;
        }
        sHasHandleBuildInKey = true;
        boolean hasSuccessKey = false;
        // Reads the built-in key from the class of the same name in the configs package.
        String key = com.nd.hy.android.configs.ElearningConfigs.getAppKey();
        if (!TextUtils.isEmpty(key)) {
            // Marked local as soon as the key is non-empty, even if it then fails to decode.
            sIsLocalData = true;
        }
        hasSuccessKey = decrypt(key);
        if (!hasSuccessKey) {
            MapScriptable param = new MapScriptable();
            // Reports a decode failure to listeners of EVENT_KEY; a failure to send the event is
            // only printed.
            param.put(PARAM_CODE, PARAM_CODE_KEY_ERROR);
            try {
                AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, param);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 设置key
     *
     * @param key
     * @return
     */
    private static boolean decrypt(String key) {
        String decryptKey = null;
        try {
            // Any exception from RSAUtil is printed and treated as a failed decode.
            decryptKey = RSAUtil.decrypt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] keys = null;
        if (!TextUtils.isEmpty(decryptKey)) {
            // Parts after the third are ignored: "a:b:c:d" gives projectId a, clientId b and
            // appKey c.
            keys = decryptKey.split(":");
        }
        boolean hasSuccessKey = true;
        if (keys != null && keys.length >= 3) {
            sAppKey = keys[2];
            sClientId = keys[1];
            sProjectId = keys[0];
        } else {
            // Fewer than three parts leaves all three fields unchanged.
            hasSuccessKey = false;
        }
        return hasSuccessKey;
    }

    /**
     * Credentials from a built-in key survive logout; fetched ones are cleared.
     */
    public static void logout() {
        if (!sIsLocalData) {
            sClientId = "";
            sProjectId = "";
            sAppKey = "";
        }
    }

    private static void remoteRequest() {
        // sIsRequest keeps a second asynchronous request from starting while one is in flight.
        if (sIsRequest) {
            return;
        }
        // The flag is cleared again when orgId is null, so a later async request can try again.
        sIsRequest = true;
        String orgId = EleUcManagerUtil.getOrgId();
        if (null == orgId) {
            sIsRequest = false;
            return;
        }
        BaseManager.getBizApi().getProjectInfoByOranization(orgId).subscribe(new Subscriber<UcOrganizations>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                MapScriptable param = new MapScriptable();
                param.put(PARAM_CODE, PARAM_CODE_SUCCESS);
                // getAppKey here cannot start a new request because sIsRequest is still true, so
                // an undecoded key is reported as "".
                param.put(PARAM_PROJECT_KEY, getAppKey());
                param.put(PARAM_PROJECT_ID, getProjectId());
                param.put(PARAM_APP_ID, getClientId());
                AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, param);
                // Cleared only after the event is sent, so listeners calling getSrcKey meanwhile
                // do not start another request.
                sIsRequest = false;
            }

            @Override
            public void onError(Throwable throwable) {
                MapScriptable param = new MapScriptable();
                param.put(PARAM_CODE, PARAM_CODE_REQUEST_ERROR);
                AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY, param);
                sIsRequest = false;
            }

            @Override
            public void onNext(UcOrganizations ucOrganizations) {
                List<UcOrganizationItem> ucOrganizationItemList = ucOrganizations.getItems();
                // With no items nothing is decoded, yet onCompleted still reports SUCCESS with
                // whatever the fields hold.
                if (ucOrganizationItemList == null || ucOrganizationItemList.isEmpty()) {
                    return;
                }
                // Only the organization's first project is used.
                UcOrganizationItem ucOrganizationItem = ucOrganizationItemList.get(0);
                decrypt(ucOrganizationItem.getPackageKey());
            }
        });
    }

    private synchronized static void remoteRequestSync() {
        // Returns early when a key is already known; errors are printed, and the fields change
        // only when the first project decodes.
        if (!TextUtils.isEmpty(sAppKey)) {
            return;
        }
        String orgId = EleUcManagerUtil.getOrgId();
        if (null == orgId) {
            return;
        }
        UcOrganizations orgs = null;
        try {
            orgs = BaseManager.getBizApi().getProjectInfoByOranization(orgId).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orgs != null) {
            List<UcOrganizationItem> ucOrganizationItemList = orgs.getItems();
            if (ucOrganizationItemList != null && !ucOrganizationItemList.isEmpty()) {
                UcOrganizationItem ucOrganizationItem = ucOrganizationItemList.get(0);
                if (ucOrganizationItem != null) {
                    decrypt(ucOrganizationItem.getPackageKey());
                }
            }
        }

    }


    /**
     * 获取项目列表
     *
     * @return
     */
    public static List<UcOrganizationItem> getProjectList() {
        return remoteRequestProjectList();
    }


    /**
     * 获取当前项目
     *
     * @return
     */
    public static UcOrganizationItem getGetVrSupportProject() {
        return EleSharePreUtil.getInstatce(AppContextUtils.getContext()).getCurrentProject();
    }

    /**
     * Returns null when there is no org id or the request fails, and an empty list when the
     * response has no items.
     */
    public synchronized static List<UcOrganizationItem> remoteRequestProjectList() {
        UcOrganizations orgs = null;
        List<UcOrganizationItem> ucOrganizationItemList = null;
        String orgId = EleUcManagerUtil.getOrgId();
        if (null == orgId) {
            return ucOrganizationItemList;
        }
        try {
            orgs = BaseManager.getBizApi().getProjectInfoByOranization(orgId).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orgs != null) {
            ucOrganizationItemList = orgs.getItems();
            if (ucOrganizationItemList == null) {
                ucOrganizationItemList = new ArrayList<>();
            }
        }
        return ucOrganizationItemList;
    }

    public static void setVrLearningProject(UcOrganizationItem ucOrganizationItem) {
        // Saving the project (null included) and clearing sAppKey make getAppKeyInMutilProjectMode
        // decode again from the new project.
        EleSharePreUtil.getInstatce(AppContextUtils.getContext()).saveCurrentProject(ucOrganizationItem);
        sAppKey = "";
        MapScriptable params = new MapScriptable();
        params.put(PARAM_VR_ELEARNING_PROJECT, ucOrganizationItem);
        // Listeners receive the item under PARAM_VR_ELEARNING_PROJECT.
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), EVENT_KEY_PROJECT_UPDATE, params);

    }

    /**
     * 清楚本地缓存的vr项目
     */
    public static void clearSaveVrLearningProject() {
        // Passing null clears the saved project and also fires the update event.
        setVrLearningProject(null);
    }

    /**
     * 获取课程等级数据
     *
     * @param projectKey projectKey
     * @return rank
     */
    public static Observable<RankConfigs> getRankConfigsObservable(String projectKey) {
        return BaseManager.getBizApi().getRankConfigs(projectKey);
    }


    public static Observable<ResItemsVo> getModulSettingsObservable(String projectKey) {
        return BaseManager.getBizApi().getModulSettings(projectKey);
    }

    public static Observable<KVInfoVo> getRecommendKvsObservable(String projectId, int resType) {
        return BaseManager.getRecommendApi().getRecommendKvs(projectId, resType);
    }


    public static RankConfigs getSyncRankConfigs() {
        // Returns null until a project id is known; otherwise it blocks for the first emission,
        // and unlike the two methods below it does not call init.
        if (TextUtils.isEmpty(sProjectId)) {
            return null;
        }
        return getRankConfigsObservable(sProjectId).toBlocking().first();

    }

    public static ResItemsVo getSyncModulSettings() {
        if (!sHasInit) {
            init();
        }
        if (TextUtils.isEmpty(sProjectId)) {
            return null;
        }
        return getModulSettingsObservable(sProjectId).toBlocking().first();

    }


    /**
     * Uses the given projectId instead of the stored one, and blocks until the first result
     * arrives.
     */
    public static KVInfoVo getSyncRecommendKvs(String projectId, int resType) {
        if (!sHasInit) {
            init();
        }
        return getRecommendKvsObservable(projectId, resType).toBlocking().first();

    }


}
