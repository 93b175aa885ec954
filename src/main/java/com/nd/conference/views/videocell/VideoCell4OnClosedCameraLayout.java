/*
 * Cell for a participant whose camera is off. It shows the name as the caption, and tvRole shows
 * the conf_common_me string for the local user or the name for anyone else. Only the local user's
 * cell gets a working camera icon, which asks the presenter to start media. Mode switching,
 * progress captions and mask toggling follow the audio cell.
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
 * 关闭摄像头 功能扩展：开启摄像头
 */
public class VideoCell4OnClosedCameraLayout extends BaseVideo4DisplayLayout implements View.OnClickListener {

    private static final String TAG = "VideoCell4OnClosedCameraLayout";

    private RelativeLayout rlSurface;
    private TextView tvRole;

    public VideoCell4OnClosedCameraLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnClosedCameraLayout(Context context) {
        super(context);
    }

    @Override
    public void initComponent(View root) {
        super.initComponent(root);
        rlSurface = (RelativeLayout) root.findViewById(R.id.rl_surface);
        tvRole = (TextView) root.findViewById(R.id.tv_role);
        maskLayout = root.findViewById(R.id.mask_layout);
        // Runs during the base constructor, where data is already set by the three-argument
        // constructor but still null with the one-argument one, so a cell without data hides the
        // camera icon. INVISIBLE keeps the icon's space in the layout.
        if (data != null && data.equalMine()) {
            ivOptCamera.setImageResource(R.drawable.conf_meeting_eye_closed);
            ivOptCamera.setOnClickListener(this);
        } else {
            ivOptCamera.setVisibility(View.INVISIBLE);
        }
        rlSurface.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData data) {
        super.updateViewData(data);
        tvText.setText(this.data.getName());
        // equalMine picks between the conf_common_me string and the participant's name: the local
        // user's own cell shows that string, while other cells show the name.
        tvRole.setText(this.data.equalMine() ? getContext().getString(R.string.conf_common_me) : this.data.getName());
    }

    @Override
    public void updateProgress(int progress) {
        // Progress from 0 to 99 shows the mask and a caption such as "75%"; values outside that
        // range hide the mask and restore the name.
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
    public void recycle() {
    }

    @Override
    public void setExtraVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_closed_camera;
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        final int id = v.getId();
        // This branch is only reachable in the local user's cell, since other cells never set a
        // listener on the camera icon.
        if (id == R.id.iv_opt_camera) {
            //打开摄像头
            ivOptCamera.setOnClickListener(null);
            // startMedia receives the parent container only when that parent is a FrameLayout.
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
