/*
 * Shows a no-title dialog near the top of the screen with a seek bar for volume. On creation it
 * reads the system volume through Volume and shows it as a percentage; only drags made by the user
 * are turned back into volume steps and sent to the VideoPlayer. setVideoPlayer must be called
 * before the user moves the bar, because the listener uses the player without a null check.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.system.Volume;

/**
 * 声音控制对话框
 */
public class VolumeControlDialog extends HermesDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;

    private Volume mVolume;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(HermesDialogFragment.STYLE_NO_TITLE, R.style.EleExamCommonsDialog);
    }

    @Override protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mRootView = layoutInflater.inflate(R.layout.ele_exam_volume_control, null);
        return mRootView;
    }

    @Override protected void afterCreate(Bundle bundle) {
        // Volume must exist before initView, which reads the current and maximum values from it.
        mVolume = new Volume(getContext());
        initView();

    }

    private void initView() {
        seekBar = (SeekBar) getView().findViewById(R.id.sb_volume);
        seekBar.setOnSeekBarChangeListener(this);
        // The volume is shown as a percentage with integer division, e.g. 7 of 15 gives 700/15 =
        // 46; a maximum of zero would throw ArithmeticException.
        seekBar.setProgress(mVolume.getVolume() * 100 / mVolume.getMaxVolume());
    }

    /**
     * 设置 VideoPlayer
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.mVideoPlayer = videoPlayer;
    }
    @Override protected int getAnimStyle() {
        return 0;
    }

    private VideoPlayer mVideoPlayer;

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int maxVolume = mVolume.getMaxVolume();
        // Maps percentage back to volume steps: progress 46 of max 15 gives 15*46/100 = 6, so the
        // round trip can drop a step. Only changes made by the user are applied to the player.
        if (fromUser) {
            mVideoPlayer.setVolume(maxVolume * progress / 100);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onResume() {
        super.onResume();
        // Applied on every resume: the window is pinned to the top with a vertical offset taken
        // from a dimension resource.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // 设置位置
        int y = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_100dp);
        params.gravity = Gravity.TOP;
        params.y = y;
        getDialog().getWindow().setAttributes(params);
    }
}
