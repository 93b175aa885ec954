/*
 * Supplies the log viewer with the logs/lightapp folder under the app's external smartcan
 * directory, or null when that directory is unavailable.
 */
package com.nd.component.devtool;

import java.io.File;

/**
 * 查看轻应用更新日志（smartcan/logs/lightapp）
 */
public class LightAppUpdateLogActivity extends LogFileActivity {

    @Override
    protected File getLogDir() {
        File base = getExternalFilesDir("smartcan");
        return base == null ? null : new File(base, "logs/lightapp");
    }
}
