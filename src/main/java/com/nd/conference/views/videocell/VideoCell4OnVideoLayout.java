/*
 * Cell for a participant whose video is on. updateViewData hands rlSurface to the participant
 * model through setSuperView and sets the caption to the name. The open-eye camera icon asks the
 * presenter to stop media for this cell's data. Mode switching, progress captions and mask
 * toggling work as in the other participant cells.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 开启视频视图 功能扩展：关闭摄像头
 */
public class VideoCell4OnVideoLayout extends BaseVideo4DisplayLayout implements View.OnClickListener {

    private static final String TAG = "VideoCell4OnVideoLayout";

    /**
     * 视频布局
     */
    protected RelativeLayout rlSurface;

    public VideoCell4OnVideoLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnVideoLayout(Context context) {
        super(context);
    }

    @Override
    public void initComponent(View root) {
        super.initComponent(root);
        rlSurface = (RelativeLayout) root.findViewById(R.id.rl_surface);
        maskLayout = root.findViewById(R.id.mask_layout);
        // The open-eye icon marks the camera as on, so tapping it leads to stopMedia rather than
        // startMedia.
        ivOptCamera.setImageResource(R.drawable.conf_meeting_eye);
        ivOptCamera.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        rlSurface.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData data) {
        super.updateViewData(data);
        // The cast holds when this.data was set from a ConferenceVideoDisplayData. rlSurface is
        // already bound because initComponent runs before this in initialDisplayLayout.
        ConferenceVideoDisplayData temp = (ConferenceVideoDisplayData) this.data;
        temp.getParticipantModel().setSuperView(rlSurface);
        tvText.setText(temp.getName());
    }

    @Override
    public void updateProgress(int progress) {
        // A progress of 0 to 99 shows the mask with a caption such as "10%"; 100, or any negative
        // value, hides the mask and shows the name again.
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
        return R.layout.conf_vc_4_on_video;
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        final int id = v.getId();
        // The camera listener is cleared while the presenter call runs and set back afterwards;
        // the mode button below does the same.
        if (id == R.id.iv_opt_camera) {
            //关闭摄像头
            ivOptCamera.setOnClickListener(null);
            // stopMedia is called, with this cell and its data, only when the direct parent is a
            // FrameLayout.
            if (getParent() instanceof FrameLayout) {
                presenter.stopMedia(getContext(), getData(), (FrameLayout) getParent(), this);
            }
            ivOptCamera.setOnClickListener(this);

        } else if (id == R.id.iv_opt_mode) {
            //切换显示模式
            ivOptMode.setOnClickListener(null);
            presenter.switchMode(getContext(), (FrameLayout) getParent(), this);
            ivOptMode.setOnClickListener(this);

        } else if (id == R.id.mask_layout) {
            // The mask hides only when it is visible and shows only when it is not, and each
            // change is passed to the presenter.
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
