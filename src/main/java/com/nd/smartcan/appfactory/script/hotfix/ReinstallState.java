/*
 * Compares the app's installed version code with the one kept in private preferences, and clears
 * downloaded light apps when they differ. getReinstallState reads both values once into an
 * immutable snapshot, and prepare acts on that snapshot. prepare clears the database rows first,
 * then the H5 and React folders, and stores the current code only after the rows are gone. A
 * failed clear therefore leaves the mismatch in place, and the next snapshot sees it again.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.commons.util.logger.Logger;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * 应用安装状态：应用新装或升级（版本号变化）后，之前下载的轻应用组件不再适用，需要清除
 */
public class ReinstallState {

    private static final String TAG = "ReinstallState";
    private static final String PREFS = "light_app_install_state";
    private static final String KEY_VERSION_CODE = "version_code";

    private final int mCurrentVersionCode;
    private final int mSavedVersionCode;

    private ReinstallState(int currentVersionCode, int savedVersionCode) {
        mCurrentVersionCode = currentVersionCode;
        mSavedVersionCode = savedVersionCode;
    }

    public static ReinstallState getReinstallState(Context context) {
        // Stays 0 when the package lookup fails, which still differs from the -1 default below.
        int current = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            current = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "get version code error " + e.getMessage());
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 is the value when nothing is stored yet, so a first launch differs from any
        // non-negative version code and counts as reinstalled.
        return new ReinstallState(current, prefs.getInt(KEY_VERSION_CODE, -1));
    }

    /**
     * @return 是否是新装或升级后的第一次启动
     */
    public boolean isReinstalled() {
        // Example: saved 12 and current 13 gives true; a downgrade from 13 to 12 also gives true,
        // since only inequality is tested.
        return mSavedVersionCode != mCurrentVersionCode;
    }

    /**
     * 新装或升级后：删除已下载的轻应用文件与记录，并记下当前版本号
     */
    public void prepare(Context context) throws SQLException {
        if (!isReinstalled()) {
            return;
        }
        Logger.i(TAG, "app version changed " + mSavedVersionCode + " -> " + mCurrentVersionCode + ", clear light apps");
        // DAO failures surface as runtime exceptions; wrapping them in SQLException gives callers
        // a checked error. The method then returns before any folder is deleted or the version
        // code is saved.
        try {
            LightComponentDao.getInstance().deleteAll();
        } catch (RuntimeException e) {
            throw new SQLException("clear light components failed", e);
        }
        String root = context.getFilesDir().getPath();
        deleteQuietly(new File(root, Path.H5_APP_DIRECTORY));
        deleteQuietly(new File(root, Path.REACT_APP_DIRECTORY));
        // apply writes asynchronously, so the new code is visible to later reads in this process
        // at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_VERSION_CODE, mCurrentVersionCode).apply();
    }

    private static void deleteQuietly(File file) {
        if (file.exists()) {
            FileUtils.deleteQuietly(file);
        }
    }
}
