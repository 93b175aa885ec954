/*
 * Cell that shows an add-member button in place of a participant. Taps on the surface and on the
 * mask toggle the mask overlay and report the new visibility to the presenter. The add button asks
 * the presenter to start adding a member. The cell has no data to render and nothing to release.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ************************************************************************
 * <p/>
 * 类描述：add member cell 视频视图 功能扩展：显示添加按钮
 * <p/>
 * ************************************************************************
 */
public class VideoCell4AddMemberLayout extends BaseVideoCellLayout implements View.OnClickListener {
    /**
     * 日志标签
     */
    private static final String TAG = "VideoCell4AddMemberLayout";

    /**
     * 视频布局
     */
    private RelativeLayout rlSurface;

    /**
     * 添加成员图标
     */
    private ImageView ivAddMember;

    public VideoCell4AddMemberLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4AddMemberLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
    }

    @Override
    public void initComponent(View root) {
        rlSurface = (RelativeLayout) root.findViewById(R.id.rl_surface);
        maskLayout = root.findViewById(R.id.mask_layout);
        ivAddMember = (ImageView) root.findViewById(R.id.iv_add_member);
        // All three children share this listener, and onClick tells them apart by view id.
        rlSurface.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        ivAddMember.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData data) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setExtraVisibility(int visibility) {
        // Sets the mask directly without notifying the presenter, unlike the taps handled in
        // onClick.
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_add_member;
    }

    @Override
    public void onClick(View v) {
        // The presenter is null when the cell is built with the one-argument constructor, so every
        // tap is logged and ignored.
        if (presenter == null) {
            DebugUtils.loges(TAG, getClass().getName() + "onClick presenter is null");
            return;
        }
        final int id = v.getId();
        if (id == R.id.mask_layout) {
            // Tapping the visible mask hides it; because of the check, a tap on an already hidden
            // mask neither changes it nor reaches the presenter.
            if (maskLayout.getVisibility() == View.VISIBLE) {
                //隐藏
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }

        } else if (id == R.id.rl_surface) {
            // A surface tap only shows the mask when it is not already visible, so repeated taps
            // notify the presenter once.
            if (maskLayout.getVisibility() != View.VISIBLE) {
                //显示
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }

        } else if (id == R.id.iv_add_member) {
            ivAddMember.setOnClickListener(null);
            presenter.startAddMember(getContext());
            ivAddMember.setOnClickListener(this);

        }
    }
}
