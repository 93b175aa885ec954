/*
 * Keeps the latest progress and failure flag in fields and paints them through show(), so callers
 * may report progress before the view exists and onCreateView replays what was stored.
 * setDownloadProgress also clears the failure flag, while downloadFailed leaves the last
 * percentage on the bar.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.homework.R;

/**
 * 离线包下载进度，盖在作业首页上；下载失败时显示失败提示
 */
public class DownloadProgressFragment extends Fragment {

    private ProgressBar mProgressBar;
    private TextView mProgressTextView;
    private int mProgress;
    private boolean mFailed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hkc_fragment_download_progress, container, false);
        // 挡住下面的页面，下载时不能点
        view.setClickable(true);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_download_progress);
        mProgressTextView = (TextView) view.findViewById(R.id.tv_download_progress);
        mProgressBar.setMax(100);
        show();
        return view;
    }

    public void setDownloadProgress(int progress) {
        // Clamped to the bar's maximum: -5 becomes 0, 130 becomes 100, and 42 stays 42.
        mProgress = Math.max(0, Math.min(100, progress));
        mFailed = false;
        show();
    }

    public void downloadFailed() {
        mFailed = true;
        show();
    }

    private void show() {
        // Before onCreateView or once detached there is nothing to paint, and getString needs the
        // fragment to be attached.
        if (mProgressBar == null || !isAdded()) {
            return;
        }
        mProgressBar.setProgress(mProgress);
        mProgressTextView.setText(mFailed ? getString(R.string.hkc_download_failed)
                : getString(R.string.hkc_download_progress, mProgress));
    }
}
