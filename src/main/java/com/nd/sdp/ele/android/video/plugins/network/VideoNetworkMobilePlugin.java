/*
 * Listens for connectivity broadcasts from creation until destroy, and checks the network again
 * before each play. onChange pauses and shows the warning when the network turns mobile while a
 * remote video is loaded, and hides the warning once the network is no longer mobile.
 * onBeforeVideoPlay only shows the warning, and onBeforeVideoPlayStart holds the start while it is
 * visible. The continue button sets mAllowMobile, which turns off every later check for this
 * plugin instance.
 */
package com.nd.sdp.ele.android.video.plugins.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Warns before playing over a mobile network: when the connection turns mobile (or is mobile when
 * a remote video starts) playback pauses and this plugin shows; "continue" plays on and the
 * warning is not shown again for this player.
 */
public class VideoNetworkMobilePlugin extends VideoPlugin implements View.OnClickListener {

    /**
     * Set only by the continue button and never reset.
     */
    private boolean mAllowMobile;
    private BroadcastReceiver mReceiver;

    public VideoNetworkMobilePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View btnContinue = findViewById(R.id.btn_network_continue);
        if (btnContinue != null) {
            btnContinue.setOnClickListener(this);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onChange(NetworkUtil.getConnectivityStatus(context));
            }
        };
        getContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The connection changed.
     */
    public void onChange(NetworkType network) {
        // A video counts as remote only when its url starts with "http", so local files play on
        // without the warning.
        if (network == NetworkType.TypeMobile && !mAllowMobile && isRemote(getVideo())) {
            pause();
            show();
        } else if (network != NetworkType.TypeMobile && isVisible()) {
            hide();
        }
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        if (!mAllowMobile && isRemote(video)
                && NetworkUtil.getConnectivityStatus(getContext()) == NetworkType.TypeMobile) {
            show();
        }
        // Returns false in every case. This method only shows the warning, and holding the start
        // is left to onBeforeVideoPlayStart.
        return false;
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        // Held back while the warning is up.
        return isVisible() && !mAllowMobile;
    }

    @Override
    public void onClick(View v) {
        // Set and hidden before play(), so onBeforeVideoPlayStart no longer holds the start.
        mAllowMobile = true;
        hide();
        play();
    }

    private static boolean isRemote(Video video) {
        // The "http" prefix matches both http and https urls.
        return video != null && video.getVideoUrl() != null && video.getVideoUrl().startsWith("http");
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the catch ignores that case.
            try {
                getContext().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            mReceiver = null;
        }
        super.onDestroy();
    }
}
