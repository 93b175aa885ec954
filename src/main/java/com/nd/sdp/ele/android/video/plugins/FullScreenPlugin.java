/*
 * Video plugin that links a full-screen button to the player's full-screen state, and shows itself
 * again when the player reports recovery from an error.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全屏播放插件</br>
 */
public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener, OnShowFromErrorListener {
    private ImageButton mBtnFullScreen;

    public FullScreenPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The cast requires the view with id btn_full_screen to be an ImageButton; otherwise a
        // ClassCastException is thrown here.
        mBtnFullScreen = (ImageButton) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Pure toggle: full screen requests normal size, anything else requests full screen.
        setFullScreen(!isFullScreen());
    }

    @Override
    public void onShowFromError() {
        show();
    }
}
