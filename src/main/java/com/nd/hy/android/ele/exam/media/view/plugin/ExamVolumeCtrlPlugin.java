/*
 * Adds a volume button to the video plugin that opens a VolumeControlDialog bound to the current
 * video player. Clicks are ignored until onVideoPlayStart has set mIsVideoPlayStart, and also
 * whenever FastClickUtil reports a fast double click. The dialog is shown through DialogUtils with
 * the player's fragment manager.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.media.utils.FastClickUtil;
import com.nd.hy.android.ele.exam.media.view.VolumeControlDialog;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class ExamVolumeCtrlPlugin extends VideoPlugin implements View.OnClickListener {
    private ImageButton mBtnVolumeCtrl;
    private boolean mIsVideoPlayStart;

    public ExamVolumeCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The button is looked up in the plugin's own layout and this plugin handles its clicks,
        // so onCreated must run before any click can reach onClick.
        mBtnVolumeCtrl = (ImageButton) findViewById(R.id.btn_volume_ctrl);
        mBtnVolumeCtrl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (!mIsVideoPlayStart || FastClickUtil.isFastDoubleClick()) {
            return;
        }
        DialogUtils.safeShowDialogFragment(getVideoPlayer().getFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        VolumeControlDialog volumeControlDialog = new VolumeControlDialog();
                        volumeControlDialog.setVideoPlayer(getVideoPlayer());
                        return volumeControlDialog;
                    }
                }, "");
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mIsVideoPlayStart = true;
    }

}
