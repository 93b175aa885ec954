/*
 * Cell for a participant on audio without video: it shows the name in two text views and offers a
 * closed-eye camera icon that asks the presenter to start media in the parent container. A mode
 * button asks the presenter to switch the display mode, and the mask toggles as in the other
 * cells. updateProgress temporarily replaces the caption with a percentage.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 开启音频 功能扩展：暂时没发现
 */
public class VideoCell4OnAudioLayout extends BaseVideo4DisplayLayout implements View.OnClickListener {

    private static final String TAG = "VideoCell4OnAudioLayout";

    private RelativeLayout rlSurface;
    private TextView tvUser;

    public VideoCell4OnAudioLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnAudioLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
    }

    @Override
    public void initComponent(View root) {
        // The super call binds tvText and both option icons first, so the icon lines below can use
        // them.
        super.initComponent(root);
        tvUser = (TextView) root.findViewById(R.id.tv_user);
        rlSurface = (RelativeLayout) root.findViewById(R.id.rl_surface);
        maskLayout = root.findViewById(R.id.mask_layout);
        ivOptCamera.setImageResource(R.drawable.conf_meeting_eye_closed);
        ivOptCamera.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        rlSurface.setOnClickListener(this);
    }

    @Override
    public void updateProgress(int progress) {
        // Values 0 to 99 show the mask and a percent caption, so 42 gives "42%". A value of 100 or
        // more, or a negative value, hides the mask and puts the participant's name back.
        if (progress >= 0 && progress < 100) {
            if (maskLayout.getVisibility() != View.VISIBLE) {
                maskLayout.setVisibility(View.VISIBLE);
            }
            tvText.setText(progress + "%");
        } else {
            if (maskLayout.getVisibility() == View.VISIBLE) {
                maskLayout.setVisibility(View.INVISIBLE);
            }
            tvText.setText(data.getName());
        }
    }

    @Override
    public void updateViewData(BaseConferenceVideoData data) {
        super.updateViewData(data);
        // Reads this.data, not the argument, so when the argument was not a
        // ConferenceVideoDisplayData, the names from the data already held are shown again.
        tvText.setText(this.data.getName());
        tvUser.setText(this.data.getName());
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setExtraVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_audio;
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        final int id = v.getId();
        if (id == R.id.iv_opt_camera) {
            //打开摄像头
            ivOptCamera.setOnClickListener(null);
            // startMedia gets the parent container only when the cell sits directly in a
            // FrameLayout; otherwise the tap does nothing beyond removing and restoring the
            // listener.
            if (getParent() instanceof FrameLayout) {
                presenter.startMedia(getContext(), getData(), (FrameLayout) getParent(), this);
            }
            ivOptCamera.setOnClickListener(this);

        } else if (id == R.id.iv_opt_mode) {
            //切换显示模式
            ivOptMode.setOnClickListener(null);
            presenter.switchMode(getContext(), (FrameLayout) getParent(), this);
            ivOptMode.setOnClickListener(this);

        } else if (id == R.id.mask_layout) {
            // Mask and surface taps follow the same toggle as the other cells: visibility is
            // changed and reported only when it actually changes.
            if (maskLayout.getVisibility() == View.VISIBLE) {
                //隐藏
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }

        } else if (id == R.id.rl_surface) {
            if (maskLayout.getVisibility() != View.VISIBLE) {
                //显示
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }

        }
    }
}
