/*
 * Keeps the document page in step with video playback. When a page change leaves the document on a
 * page other than the one matching the video time, automatic page turning is switched off and this
 * plugin is shown. Clicking it jumps back to the matching page, turns automatic turning on again
 * and hides the plugin.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.plugins.doc.VideoDocSyncPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CourseVideoDocSyncPlugin extends VideoDocSyncPlugin {

    public CourseVideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True while the document is out of step with the video and auto turning is off; only a click
     * clears it.
     */
    private boolean mSyncMode = false;

    @Override
    public void onClick(View view) {
        mSyncMode = false;
        VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
        try {
            // Video time is divided by 1000 before the page lookup; an IllegalArgumentException is
            // caught so the plugin still hides.
            long e = VideoDocPlayer.get(getAppId()).getTime() / 1000;
            List pageList = this.getDocument().getPageList();
            int pageNumber = this.getTargetPageNumber(e, pageList);
            this.gotoPageNumber(pageNumber);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.hide();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        if (!this.mSyncMode) {

            try {
                long e = VideoDocPlayer.get(getAppId()).getTime() / 1000;
                List pageList = this.getDocument().getPageList();
                int targetPageNumber = this.getTargetPageNumber(e, pageList);
                if (targetPageNumber != pageNumber) {
                    mSyncMode = true;
                    VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
                    show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
