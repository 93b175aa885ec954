/*
 * Shows the last file of a folder in a scrolling, selectable text view. Subclasses choose the
 * folder through getLogDir. onCreate builds the view and then reads the file synchronously on the
 * main thread. The text is capped near MAX_CHARS.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * 开发者工具中查看日志文件的页面：显示日志目录中最近的日志文件内容
 */
abstract class LogFileActivity extends Activity {

    /**
     * Reading stops once the buffer reaches this many chars (204800). The last line appended can
     * push it past the cap, so the limit is approximate.
     */
    private static final int MAX_CHARS = 200 * 1024;

    /**
     * @return 日志所在目录，没有时为 null
     */
    protected abstract File getLogDir();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextIsSelectable(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        scrollView.addView(textView);
        setContentView(scrollView);
        textView.setText(readLatestLog());
    }

    private String readLatestLog() {
        File dir = getLogDir();
        // listFiles returns null when the folder is absent or is not a directory, so that case and
        // an empty folder both show the "no log" text.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null || files.length == 0) {
            return "no log: " + (dir != null ? dir.getAbsolutePath() : "");
        }
        // Sorting is by path name, so "latest" is the name that comes last in lexical order. This
        // is the newest file only if file names sort by time.
        Arrays.sort(files);
        File latest = files[files.length - 1];
        StringBuilder sb = new StringBuilder(latest.getAbsolutePath()).append('\n');
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(latest), "UTF-8"));
            String line;
            // The length check runs after readLine, so once the cap is reached one more line is
            // read but not appended.
            while ((line = reader.readLine()) != null && sb.length() < MAX_CHARS) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            // On a read failure the partial content is kept and the exception message is appended,
            // so the error appears on screen.
            sb.append(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                    // 关闭失败不影响显示
                }
            }
        }
        return sb.toString();
    }
}
