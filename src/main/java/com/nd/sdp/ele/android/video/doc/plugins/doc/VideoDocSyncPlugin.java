/*
 * Keeps the document page in step with video playback by mapping playback time to a page. When the
 * reader lands on a different page, it turns off automatic page turning and shows a sync button.
 * Tapping the button turns auto turning back on, jumps to the page for the current time and hides
 * the button.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

import java.util.List;

public class VideoDocSyncPlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnSync;
    /**
     * True while the user has left the time-driven page. Auto page turning is always set to its
     * opposite.
     */
    private boolean mSyncMode = false;

    public VideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnSync = (ImageButton) findViewById(R.id.btn_sync);
        mBtnSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mSyncMode = false;
        VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
        try {
            // Integer division by 1000, so 125400 gives 125; this whole value is compared against
            // page durations.
            long position = VideoDocPlayer.get(getAppId()).getTime() / 1000;
            List<VideoDocPage> docPages = getDocument().getPageList();
            int targetPageNumber = getTargetPageNumber(position, docPages);
            gotoPageNumber(targetPageNumber);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        hide();
    }

    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        return super.onBeforePageChanged(oldPageNumber, newPageNumber);
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);

        // Checked only outside sync mode, so the button is shown once and not again until it is
        // tapped.
        if (!mSyncMode) {
            try {
                long position = VideoDocPlayer.get(getAppId()).getTime() / 1000;
                List<VideoDocPage> docPages = getDocument().getPageList();
                int currentPageNumber = getTargetPageNumber(position, docPages);
                if (currentPageNumber != pageNumber) {
                    mSyncMode = true;
                    VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
                    show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the number of the last page, in list order, whose duration is not above position. It
     * returns -1 if no page qualifies or the list is empty. Example: durations 0, 30 and 90 with
     * position 45 give the second page's number. Any exception during the scan, such as a null
     * list, is rethrown as IllegalArgumentException.
     */
    public int getTargetPageNumber(long position, List<VideoDocPage> docPages) throws IllegalArgumentException {
        int currentNumber = -1;
        try {
            for (int i = 0; i < docPages.size(); i++) {
                VideoDocPage docPage = docPages.get(i);
                int duration = docPage.getDuration();
                if (position >= duration) {
                    currentNumber = docPage.getNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("get target page number fail");
        }
        return currentNumber;
    }
}
