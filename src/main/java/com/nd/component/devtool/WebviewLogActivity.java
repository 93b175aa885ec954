/*
 * Supplies the log viewer with the logs/webview folder under the app's external smartcan
 * directory, or null when that directory is unavailable.
 */
package com.nd.component.devtool;

import java.io.File;

/**
 * 查看 WebView 日志（smartcan/logs/webview）
 */
public class WebviewLogActivity extends LogFileActivity {

    @Override
    protected File getLogDir() {
        File base = getExternalFilesDir("smartcan");
        return base == null ? null : new File(base, "logs/webview");
    }
}
