/*
 * Provides static hooks that a page calls from its lifecycle. onCreate and onDestroy register and
 * release the component with LightUpdateManager, so that it counts as in use while the page lives.
 * onResume may first force an update, then asks the page which URL it should show and reloads when
 * that URL differs from the one it shows.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 显示轻应用的页面在生命周期中调用：记录正在使用的组件（使用中的组件不被更新），
 * 回到页面时若组件已有新版本则重新加载
 */
public final class LightUpdateHelper {

    private static final String TAG = "LightUpdateHelper";

    private LightUpdateHelper() {
    }

    public static void onCreate(String componentId, int type) {
        LightUpdateManager.getInstance().create(componentId, type);
    }

    public static void onResume(ILightAppUpdate page, Activity activity, String componentId, int type) {
        // Returns early for a finishing activity, so it neither checks for updates nor reloads.
        if (page == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Any failure in the update check is only logged; the URL comparison below still runs.
        try {
            if (LightUpdateManager.getInstance().shouldUpdateOnTab(componentId, type)) {
                LightUpdateManager.getInstance().forceUpdate(componentId, type);
            }
        } catch (Exception e) {
            Logger.w(TAG, "check update of " + componentId + " error " + e.getMessage());
        }
        String want = page.getWantLoadLightUrl();
        String current = page.getCurrentLightUrl();
        // An empty wanted URL means nothing to load, and equal URLs skip the reload. Example:
        // current ".../1500" and wanted ".../1600" triggers reload(".../1600").
        if (!TextUtils.isEmpty(want) && !TextUtils.equals(want, current)) {
            Logger.i(TAG, componentId + " has new version, reload " + want);
            page.reload(want);
        }
    }

    public static void onDestroy(String componentId, int type) {
        LightUpdateManager.getInstance().destroy(componentId, type);
    }
}
