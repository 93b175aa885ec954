/*
 * Downloads the URL given in the intent into a download folder under the external cache, or the
 * internal cache when there is none, then opens the file and finishes. onCreate builds a title,
 * progress bar and percent text in code. It reuses a file already on disk if its MD5 matches the
 * expected one, and otherwise starts a background thread. That thread streams into a .part file
 * and posts progress, the final open or the failure toast back through mHandler. It renames the
 * part to the target only after a complete read; onDestroy sets mCancelled, which stops the loop
 * and discards the partial file.
 */
package com.nd.sdp.android.webstorm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.android.webstorm.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads a file (EXTRA_DOWNLOAD_URL) into the app's download folder under its title
 * (EXTRA_FILE_TITLE), showing the progress, then opens it. A file already there whose MD5 matches
 * EXTRA_FILE_MD5 is opened without downloading again.
 */
public class DownloadActivity extends Activity {

    public static final String EXTRA_DOWNLOAD_URL = "EXTRA_DOWNLOAD_URL";
    public static final String EXTRA_FILE_TITLE = "EXTRA_FILE_TITLE";
    public static final String EXTRA_FILE_MD5 = "EXTRA_FILE_MD5";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    /**
     * Written on the main thread by onDestroy and read by the download thread, hence volatile.
     */
    private volatile boolean mCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        String title = getIntent().getStringExtra(EXTRA_FILE_TITLE);
        final String md5 = getIntent().getStringExtra(EXTRA_FILE_MD5);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = FileUtils.getFileName(stripQuery(url));
        }
        setTitle(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24 dp of padding converted to pixels; at density 2.0 this is 48 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvProgress = new TextView(this);
        mTvProgress.setGravity(Gravity.CENTER);
        root.addView(mTvProgress);
        setContentView(root);

        // getExternalCacheDir can return null when external storage is unavailable, so the
        // internal cache is the fallback.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "download");
        FileUtils.makeDirs(dir.getAbsolutePath());
        // Slashes in the title would make the name point into subfolders, so safeName turns them
        // into underscores.
        final File target = new File(dir, safeName(title));
        // The cached copy is reused only when an md5 extra was passed and matches ignoring case;
        // without it the file is downloaded again. md5Of returns null on read errors, and
        // equalsIgnoreCase(null) is false.
        if (target.isFile() && !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(md5Of(target))) {
            openAndFinish(target);
            return;
        }
        // Network I/O may not run on the main thread, so the download gets its own named thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, target);
            }
        }, "webstorm-download").start();
    }

    /**
     * Cuts off the query string: "a/b.mp4?x=1" becomes "a/b.mp4"; a URL without '?' is returned
     * unchanged.
     */
    private static String stripQuery(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    private static String safeName(String title) {
        return title.replace('/', '_').replace('\\', '_');
    }

    private void download(String url, File target) {
        // Data goes into target.part first, so an interrupted download never leaves a truncated
        // file under the final name.
        File part = new File(target.getAbsolutePath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200–299 fails: 404 / 100 is 4, not 2, and the IOException leads
            // to the failure toast.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; showProgress then shows
            // 0%.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                // mCancelled is checked before every read, so leaving the screen stops the
                // transfer once the current read returns.
                while (!mCancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    showProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            // A cancelled download is incomplete, so its part file is deleted and nothing is
            // opened or reported.
            if (mCancelled) {
                part.delete();
                return;
            }
            // The old target is removed first because File.renameTo can fail when the destination
            // already exists.
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot move " + part + " to " + target);
            }
            // Opening the file and finishing touch the activity, so this is posted to the main
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openAndFinish(target);
                }
            });
        } catch (IOException e) {
            // On any I/O failure the partial file is dropped and a toast is shown before the
            // activity closes.
            part.delete();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DownloadActivity.this, R.string.str_hkc_download_failed, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Percent is done*100/total in long arithmetic: 4096 of 8192 bytes gives 50; an unknown total
     * (≤ 0) shows 0. One Runnable is posted per buffer read.
     */
    private void showProgress(final long done, final long total) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                mProgressBar.setProgress(percent);
                mTvProgress.setText(getString(R.string.str_hkc_splice_download_progress, percent));
            }
        });
    }

    private void openAndFinish(File file) {
        FileUtils.openFile(this, file);
        finish();
    }

    /**
     * Lowercase hex of the file's MD5, two digits per byte (byte 0x0a becomes "0a"), 32 characters
     * in all; any exception yields null.
     */
    private static String md5Of(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Only signals the download thread, which notices at its next loop check and removes the
        // part file itself.
        mCancelled = true;
        super.onDestroy();
    }
}
