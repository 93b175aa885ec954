/*
 * Adjusts the inherited subtitle view's text size on creation and after each mode change. It
 * chooses among three dimension resources by full-screen state, display mode and whether a
 * document exists.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlugin;

public class VideoDocSubtitlePlugin extends SubtitlePlugin{

    public VideoDocSubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated(){
        super.onCreated();
        setTextSize();
    }

    @Override
    public void onModeChanged(Mode mode){
        super.onModeChanged(mode);

        setTextSize();
    }

    private void setTextSize() {
        // Full screen with both video and document showing uses the 4dp resource, other
        // full-screen cases the 8dp one, and the normal window the 6dp one. Nothing changes before
        // the subtitle view exists.
        if(mTvSubTitle!=null){
            if(isFullScreen()){
                if(VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC && VideoDocPlayer.get(getAppId()).hasDocument()){
                    mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.plt_vd_common_4dp));
                }else{
                    mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.plt_vd_common_8dp));
                }
            }else{
                mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.plt_vd_common_6dp));
            }
        }
    }
}
