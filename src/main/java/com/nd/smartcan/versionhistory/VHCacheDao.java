/*
 * Fetches an app's version history list from a remote endpoint through the inherited CacheDao list
 * call. getVersionHistory fills the URI placeholders from built-in defaults: host, the current
 * package name, type, env and the installed versionCode. When the caller passes a non-empty map,
 * it uses that map instead, after replacing each missing or invalid entry with the same default.
 */
package com.nd.smartcan.versionhistory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app版本更新记录
 *
 * 获取版本更新信息
 * 版本号：使用者手动填入，默认值为当前包作版本号
 * 环境：此项不可置为null， 默认为 release
 * offset：可选项。获取版本更新的起始下标。
 * limit：可选项。获取版本更新的数量。
 *
 */
public class VHCacheDao extends CacheDao<VersionBean> {
    private static final String TAG = "VHCacheDao";

    public VHCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Each ${name} placeholder matches a key that getVersionHistory puts into the parameter
        // map. Offset and limit are left out of the default map.
        return "${host}/v0.1/app/${packageName}/histories/i18n?type=${type}&version=${version}&env=${env}&offset=${offset}&limit=${limit}";
    }

    /**
     * 默认所有参数取缺省值
     */
    public List<VersionBean> getVersionHistory(Context context) throws PackageManager.NameNotFoundException, DaoException {
        return getVersionHistory(context, null);
    }

    /**
     * 指定个别参数取值
     */
    public List<VersionBean> getVersionHistory(Context context, Map<String, Object> map) throws DaoException, PackageManager.NameNotFoundException {
        List<VersionBean> list;
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException if the context's own package cannot be found. The int
        // versionCode is widened to long.
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        long version = packageInfo.versionCode;
        Map<String, Object> param_map = new HashMap<>();

        /*初始值*/
        param_map.put("host", Constants.HOST);
        param_map.put("packageName", packageName);
        param_map.put("type", Constants.TYPE);
        param_map.put("env", Constants.ENV);
        param_map.put("version", version);

        // A non-empty caller map is edited in place and used instead of param_map, so the caller
        // sees the defaults written into it. Example: {"env": ""} ends up with env "release", the
        // default host, packageName and type, version set to versionCode, and no offset or limit.
        if (map != null && !map.isEmpty()) {
            /*判断参数是否符合规则*/
            if (!map.containsKey("host")| (map.containsKey("host") && TextUtils.isEmpty(map.get("host").toString()))) {
                Logger.i(TAG, "host 不能为null, 若为空，取默认值生产环境host " + Constants.HOST);
                map.put("host", Constants.HOST);
            }

            if (!map.containsKey("packageName")|(map.containsKey("packageName") && TextUtils.isEmpty(map.get("packageName").toString()))) {
                Logger.i(TAG, "packageName 不能为null,若为空，取默认值当前包名packageName " + packageName);
                map.put("packageName", packageName);
            }

            if (!map.containsKey("type")|(map.containsKey("type") && TextUtils.isEmpty(map.get("type").toString()))) {
                Logger.i(TAG, "type 不能为null， 若为空，取默认值Android " + Constants.TYPE );
                map.put("type", Constants.TYPE);
            }
            if (!map.containsKey("env")|(map.containsKey("env") && TextUtils.isEmpty(map.get("env").toString()))) {
                Logger.i(TAG, "env 不能为null, 若为空，取默认值正式环境 " + Constants.ENV);
                map.put("env", Constants.ENV);
            }
            // The version is read through Number, so the caller may store it as an Integer or a
            // Long.
            if (!map.containsKey("version")| (map.containsKey("version") && ((Number) map.get("version")).longValue() <= 0)) {
                Logger.i(TAG, "version 不能小于等于0,若未传，取默认值当前版本version "+ version);
                map.put("version", version);
            }

            // Offset and limit are kept only as a valid pair. If either is absent, offset is
            // negative or limit is zero or less, both keys are removed.
            if((!map.containsKey("offset") || !map.containsKey("limit"))|| ((int)(map.get("offset"))<0||(int)map.get("limit")<=0)){
                Logger.i(TAG,"offset limit < 0 参数错误,取默认不传 offset limit");
                map.remove("offset");
                map.remove("limit");
            }

            // Only this caller-map branch sets the _maf_no_authorization list option; the default
            // branch calls list without it.
            Map<String, Object> mafHeadParam = new HashMap<>();
            mafHeadParam.put("_maf_no_authorization", true);
            setListOptions(mafHeadParam);
            try{
                // Runtime failures in list, including NumberFormatException, are logged and turned
                // into a null return instead of being thrown.
                list = list(map, true);
            }catch (NumberFormatException e){
                Logger.e(TAG, e.getMessage());
                return null;
            }catch (RuntimeException e){
                Logger.e(TAG, e.getMessage());
                return null;
            }

        } else {
            list = list(param_map, false);
        }
        return list;
    }

}
