/*
 * Shows the current page as "page / total" on a button over the document reader and forwards
 * page-change events to the video-doc notification service. It also hides or shows itself with the
 * video tool bar. The reader drives onBeforePageChanged and onAfterPageChanged, and the tool bar
 * drives onToolBarStateChanged.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;

public class MinPageNumberPlugin extends ReaderPlugin implements OnToolBarListener {

    /** 页码 */
    private Button mBtnPage;
    private boolean mIsToolBarVisible = true;

    public MinPageNumberPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        // The notification service's answer is returned unchanged, so that service decides whether
        // the reader may move from oldPageNumber to newPageNumber.
        return VideoDocNotification.getVideoNotificationService(getAppId())
                .onBeforePageChanged(oldPageNumber, newPageNumber);
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);

        VideoDocNotification.getVideoNotificationService(getAppId()).onAfterPageChanged(pageNumber);

        // The button is assigned only in onCreated, so a page change that arrives before the view
        // exists skips the label update. Page numbers are zero-based: page 0 of 12 reads "1 / 12".
        if (mBtnPage != null) {
            mBtnPage.setText(
                    (pageNumber + 1) + " / " + VideoDocPlayer.get(getAppId()).getPageCount());
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnPage = (Button) findViewById(R.id.btn_page);
        mBtnPage.setText((VideoDocPlayer.get(getAppId()).getPageNumber() + 1) + " / " + VideoDocPlayer.get(getAppId()).getPageCount());
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isVisible) {
        mIsToolBarVisible = isVisible;
        if (!mIsToolBarVisible) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onToolBarActionEnd() {

    }
}
