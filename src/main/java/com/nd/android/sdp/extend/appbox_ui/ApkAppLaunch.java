/*
 * Launches an app-box entry that points to a separate Android package. It reads the package and an
 * optional activity from the entry's platform config and checks whether that package is installed.
 * It then starts the package, offers an upgrade when the installed versionCode is lower than the
 * entry's version, or offers installation when the package is absent. Both prompt paths end in
 * showUpgradeDialog, which fills an UpgradeInfo and hands it to UpgradeManager. launchApp builds
 * an explicit Intent and falls back to the package's launcher activity when no view activity is
 * configured or it cannot be found. Every failure shows a toast instead of throwing.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppVerInfo;
import com.nd.android.appbox.model.PacketLaunchInfo;
import com.nd.android.appbox.model.PlatformCfg;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

public class ApkAppLaunch extends AppLaunch {

    public ApkAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean launch(Context context, AppCategoryItem app) {
        boolean result = false;
        PacketLaunchInfo launchInfo = resolveLaunchInfo(context, app);

        if (launchInfo != null) {
            if (app.getVersion() == 0) { // app.version为0时，直接提示配置错误
                AppUtil.showToast(context, R.string.appbox_tip_app_cfg_vercode_error);
            } else {
                // A null PackageInfo is treated as "not installed".
                PackageInfo packageInfo = AppUtil.getPackageInfo2(context, launchInfo.pkg);
                if (packageInfo == null) {
                    result = handleNotInstalled(context, app);
                } else {
                    result = launchInstalled(context, packageInfo, app, launchInfo);
                }
            }
        }
        return result;
    }

    /**
     * Returns null, after a toast and a log, when platformCfg is missing, its packetName is empty,
     * or the parsed pkg is empty. A non-null result therefore always carries a non-empty pkg,
     * which launchApp relies on for setPackage and ComponentName.
     */
    private PacketLaunchInfo resolveLaunchInfo(Context context, AppCategoryItem app) {
        PacketLaunchInfo launchInfo = null;
        PlatformCfg platformCfg = app.getPlatformCfg();
        if (platformCfg == null) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e("ExternalAppLaunch", "应用配置的platformCfg为空");
        } else {
            String packet_name = platformCfg.packetName;
            if (TextUtils.isEmpty(packet_name)) {
                AppUtil.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
                Logger.e("ExternalAppLaunch", "应用配置的platformCfg.packetName为空");
            } else {
                launchInfo = new PacketLaunchInfo(packet_name);
                // A non-empty packetName can still yield an empty pkg once PacketLaunchInfo parses
                // it, so the parsed value is checked again.
                if (TextUtils.isEmpty(launchInfo.pkg)) {
                    AppUtil.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
                    Logger.e("ExternalAppLaunch", "应用配置的launchInfo.pkg为空");
                    launchInfo = null;
                }
            }
        }
        return launchInfo;
    }

    /**
     * Always returns true, because both branches either show a dialog or attempt a start, and
     * failures inside launchApp only toast. For example, installed versionCode 5 against app
     * version 6 prompts an upgrade, while 6 against 6, or 7 against 6, launches directly.
     * sourceDir is passed on as the upgrade's local app path.
     */
    private boolean launchInstalled(Context context, PackageInfo packageInfo, AppCategoryItem app, PacketLaunchInfo launchInfo) {
        boolean result;
        String appLocalPath = packageInfo.applicationInfo.sourceDir;
        boolean needUpgrade = packageInfo.versionCode < app.getVersion(); // 是否需要更新
        if (needUpgrade) {
            promptUpdate(context, app, appLocalPath, launchInfo);
        } else {
            launchApp(context, launchInfo, app);
        }
        result = true;
        return result;
    }

    /**
     * An install prompt needs AppVerInfo, because the version name, flags and package data all
     * come from it. Without AppVerInfo this returns false so the caller sees the launch as failed.
     */
    private boolean handleNotInstalled(Context context, AppCategoryItem app) {
        boolean result = false;
        if (app.getAppVerInfo() == null) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e("ExternalAppLaunch", "APK未安装，且未找到版本信息");
        } else {
            promptInstall(context, app);
            result = true;
        }
        return result;
    }

    private void promptInstall(Context context, AppCategoryItem app) {
        // For a missing package there is no local path, installed is false and there is no
        // negative listener, so declining the dialog starts nothing.
        showUpgradeDialog(context, app, null, false, null);
    }

    private void promptUpdate(final Context context, final AppCategoryItem app, String appPath, final PacketLaunchInfo launchInfo) {
        DialogInterface.OnClickListener listener = null;
        // 增加强制更新的判断 f_is_force	int   非强制更新(0)/强制更新(1)字段
        if (app.getAppVerInfo() != null && app.getAppVerInfo().isForce != 1) {
            listener = new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    launchApp(context, launchInfo, app);
                    dialog.dismiss();
                }
            };
        }
        showUpgradeDialog(context, app, appPath, true, listener);
    }


    /**
     * Checks the version info and the network first. The first failure becomes a toast and nothing
     * else is built. On success it fills UpgradeInfo with the entry's version code, the version
     * name, a note, the beta and force flags, a full-package download and an optional patch, then
     * pops the dialog through UpgradeManager.
     */
    private void showUpgradeDialog(final Context context, final AppCategoryItem app, final String appPath, boolean installed, DialogInterface.OnClickListener negativeListener) {
        AppVerInfo appVerInfo = app.getAppVerInfo();
        int errMsgId = 0;
        if (appVerInfo == null) {
            errMsgId = R.string.appbox_tip_app_cfg_error;
        } else if (TextUtils.isEmpty(appVerInfo.verName)) {
            errMsgId = R.string.appbox_tip_app_cfg_vername_error;
        } else if (!Tools.isNetworkAvailable(context)) {
            errMsgId = R.string.appbox_network_error_to_set_network;
        }
        // Zero means no error was found, which works because Android resource ids are never 0.
        if (errMsgId != 0) {
            AppUtil.showToast(context, errMsgId);
        } else {
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            upgradeInfo.setNewestVersionCode(app.getVersion());
            upgradeInfo.setNewestVersionName(appVerInfo.verName);
            // 是否获取到版本说明
            boolean isGetNote = false;
            String note;
            if (! TextUtils.isEmpty( appVerInfo.note )) {
                isGetNote = true;
            }
            // isGetNote ends false only when a noteUrl exists and note is empty; a loading
            // placeholder is then shown. If noteUrl is empty, note is used as-is, even when empty,
            // and isGetNote is true. If both are set, note is used directly.
            if (TextUtils.isEmpty(appVerInfo.noteUrl)) {
                note = appVerInfo.note; // 没有版本说明地址时，直接使用note属性作为版本说明
                isGetNote = true;
            } else if (!isGetNote) {
                note = context.getString(R.string.appbox_version_note_loading);
            } else {
                note = appVerInfo.note;
            }

            upgradeInfo.setNewestVersionHistory(note);
            upgradeInfo.setBetaFlag(appVerInfo.isBeta == 1);
            upgradeInfo.setForceFlag(appVerInfo.isForce == 1);

            // The address goes through the inherited resolveUrl and then through component macro
            // replacement before it is checked.
            String url = resolveUrl(app.getAddress());
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, url);
            if (!TextUtils.isEmpty(url)) {
                // A dentry-prefixed address has the prefix stripped, and CsManager converts the
                // rest into a download URL. Such addresses bypass the isValidUrl check.
                if (url.startsWith("dentry://")) {
                    url = CsManager.getDownCsUrlByRangeDen(url.substring("dentry://".length(), url.length()));
                } else {
                    if (!WebViewActivity.isValidUrl(url)) {
                        AppUtil.showToast(context, R.string.appbox_tip_app_cfg_url_error);
                        Logger.e("ExternalAppLaunch", "url格式有问题：" + url);
                        // An invalid address ends the flow without a dialog. The empty-address
                        // case below does the same.
                        return;
                    }
                }
                com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo piFull = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
                piFull.setPackageUrl(url);
                piFull.setPackageMd5(appVerInfo.md5);
                piFull.setPackageSize(appVerInfo.size);
                upgradeInfo.setFullPackageInfo(piFull);
            } else {
                AppUtil.showToast(context, R.string.appbox_tip_app_cfg_url_error);
                return;
            }

            // An incremental package is attached only when a patch is configured; otherwise only
            // the full package is offered.
            if (appVerInfo.patch != null) {
                com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo piPatch = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
                piPatch.setPackageUrl(appVerInfo.patch.url);
                piPatch.setPackageMd5(appVerInfo.patch.md5);
                piPatch.setPackageSize(appVerInfo.patch.size);
                upgradeInfo.setIncrementalPackageInfo(piPatch);
            }

            ManualUpgradeParam upgradeParam = new ManualUpgradeParam();
            upgradeParam.appName = app.getName();
            upgradeParam.appPath = appPath;
            upgradeParam.upgradeInfo = upgradeInfo;
            upgradeParam.appInstalled = installed;

            // 如果packageMd5是空的，自己生成一个
            String otherMD5 = "";
            // When the full package has no MD5, the MD5 of the URL with the version code appended
            // is passed as otherMD5. For example, URL U and code 12 hash the string "U12".
            // Otherwise otherMD5 stays empty.
            if (TextUtils.isEmpty(upgradeInfo.getFullPackageInfo().getPackageMd5())) {
                String appurl = upgradeInfo.getFullPackageInfo().getPackageUrl();
                int versionCode = upgradeInfo.getNewestVersionCode();
                otherMD5 = AppUtil.md5(appurl + versionCode);
            }
            UpgradeDialog upgradeDialog = UpgradeManager.popupUpgradeDialog(context, upgradeParam, negativeListener, otherMD5);
            // The dialog is tagged with the app id, tying it to this entry.
            upgradeDialog.setTag(app.getId());
            // Only an AppboxActivity context registers the dialog and becomes its dismiss
            // listener, and only while the note is still pending. Other contexts skip this step
            // entirely.
            if (context instanceof AppboxActivity) {
                AppboxActivity appboxActivity = (AppboxActivity) context;
                if (!isGetNote) { // 只有显示了进度对话框，才需要设置这些东西
                    appboxActivity.showUpgradeDialog(app, upgradeDialog);
                    upgradeDialog.setOnDismissListener(appboxActivity);
                }
            }
        }
    }

    /**
     * The explicit intent gets NEW_TASK because it is started from the application context, which
     * is not an Activity. CLEAR_TOP is also set. The configured view is tried first; otherwise the
     * first launcher activity of the package is used.
     */
    private void launchApp(Context context, PacketLaunchInfo launchInfo, AppCategoryItem pApp) {
        Intent intent = new Intent();
        String externAppParam = buildExternalParam(context, pApp);
        // The extra is added only when the built parameter is non-empty.
        if (!TextUtils.isEmpty(externAppParam)) {
            intent.putExtra("externAppParam", externAppParam);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PackageManager pm = context.getPackageManager();
        // With no view configured, the intent resolves to the first CATEGORY_LAUNCHER activity
        // inside launchInfo.pkg.
        if (TextUtils.isEmpty(launchInfo.view)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(launchInfo.pkg);
            List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
            if (apps != null && !apps.isEmpty()) {
                ResolveInfo ri = apps.iterator().next();
                if (ri != null) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;
                    ComponentName cn = new ComponentName(packageName, className);
                    intent.setComponent(cn);
                }
            }
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            ComponentName componentName = new ComponentName(launchInfo.pkg, launchInfo.view);
            try {
                // getActivityInfo only verifies that the configured activity exists. A
                // NameNotFoundException falls back to the same launcher-activity query used when
                // no view is set.
                pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                intent.setComponent(componentName);
            } catch (PackageManager.NameNotFoundException e) {
                //未获得到对应的activity或者activity不可用
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(launchInfo.pkg);
                List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
                if (apps != null && !apps.isEmpty()) {
                    ResolveInfo ri = apps.get(0);
                    if (ri != null) {
                        String packageName = ri.activityInfo.packageName;
                        String className = ri.activityInfo.name;
                        ComponentName cn = new ComponentName(packageName, className);
                        intent.setComponent(cn);
                    }
                }
                Logger.e("ExternalAppLaunch", e.getMessage());
            }
        }

        // A null component means nothing could be resolved, so a toast is shown and nothing is
        // started.
        if (intent.getComponent() == null) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
        } else {
            // Prefers the application context and falls back to the given context when it is null.
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            startIntent(appContext, intent);
        }
    }

    @NonNull
    private String buildExternalParam(Context context, AppCategoryItem pApp) {
        String result = "";
        if (pApp != null && pApp.getPlatformCfg() != null) {
            result = resolveUrl(pApp.getPlatformCfg().packetParam);
        }

        result = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, result);
        Logger.i("ExternalAppLaunch", "getExternAppParam() returned, empty: " + TextUtils.isEmpty(result));
        return result;
    }

}
