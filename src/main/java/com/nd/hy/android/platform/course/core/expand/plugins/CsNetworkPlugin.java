/*
 * Gates opening and downloading resources on mobile data. The gate applies when the device is on a
 * mobile network, non-Wi-Fi study is off in the configuration and the resource is not fully
 * downloaded. In that case it stores the pending action, shows a confirmation view and returns
 * false. Continue sets a session flag, saves the checkbox choice into the configuration and
 * re-posts the stored action through the event bus, where the check now passes. Cancel and back
 * only hide the view.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;

public class CsNetworkPlugin extends AbsCsPlugin implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * One-time permission set by Continue and cleared in onDestroy, so a later plugin lifecycle
     * asks again unless the configuration was switched on.
     */
    private boolean mAllowNonWifi = false;
    /**
     * Mirrors the checkbox and is written to the configuration only when Continue is pressed.
     */
    private boolean mAllowNonWifiAlways = false;
    private OnResourceListener.Action mAction;
    private PlatformResource mPlatformResource;
    private CheckBox mCbAllowMobileNetwork;
    private Button mBtnContinue;
    private Button mBtnCancel;

    public CsNetworkPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // 在打开资源之前判断网络
        NetworkType networkType = NetworkUtil.getConnectivityStatus(getContext());
        // Example: OPEN on mobile data, with the setting off and no earlier Continue, gives true.
        // CLOSE, any non-mobile network type or an earlier Continue gives false.
        boolean needNetwork = action != Action.CLOSE
                && networkType == NetworkType.TypeMobile
                && !getConfiguration().isEnableStudyOnNonWifi()
                && !mAllowNonWifi;

        // A cached resource needs no network, so it skips the prompt even on mobile data. The
        // action and resource are kept so onClick can replay them.
        if (needNetwork && !isResourceDownloaded(platformResource)) {
            mPlatformResource = platformResource;
            mAction = action;
            show(true);
            return false;
        }

        return true;
    }

    /**
     * 判断资源是否已缓存
     */
    private boolean isResourceDownloaded(PlatformResource platformResource) {

        // Only a completed task counts, so a missing or unfinished download still brings up the
        // prompt.
        DownloadTask task = DownloadHelper.getDownloadTask(platformResource.getType(), platformResource.getUuid());
        if (task != null && task.isCompleted()) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // These lookups go through findViewById, which needs onBindView to have stored the view
        // first.
        mCbAllowMobileNetwork = findViewById(R.id.cb_allowed_mobile);
        mBtnContinue = findViewById(R.id.btn_confirm);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mCbAllowMobileNetwork.setOnCheckedChangeListener(this);
        mBtnContinue.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mAllowNonWifiAlways = isChecked;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnContinue) {
            mAllowNonWifi = true;
            // An unchecked box writes false, which leaves the setting as it was when the prompt
            // appeared.
            getConfiguration().setEnableStudyOnNonWifi(mAllowNonWifiAlways);

            // Replays the stored action through the event bus. With mAllowNonWifi now true,
            // onBeforeResourceAction returns true for it. CLOSE is never stored, so only these two
            // cases arise.
            if (mAction == Action.OPEN) {
                openPlatformResource(mPlatformResource);
            } else if (mAction == Action.DOWNLOAD) {
                downloadPlatformResource(mPlatformResource);
            }
        }

        // Both buttons end here, so Cancel hides the prompt without running the stored action.
        hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets so the one-time permission and the pending action do not outlive this plugin
        // lifecycle.
        mAllowNonWifi = false;
        mAction = null;
    }

    @Override
    public void onBackPressed() {
        hide();
    }
}
