/*
 * Placeholder cell for a position with no participant: it renders no data and only toggles its
 * mask overlay, hiding it on a mask tap and showing it on a surface tap, and reports each change
 * to the presenter.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空的position视图 功能扩展：无
 */
public class VideoCell4EmptyLayout extends BaseVideoCellLayout implements View.OnClickListener {

    private static final String TAG = "VideoCell4EmptyLayout";

    /**
     * 视频布局
     */
    private RelativeLayout rlSurface;

    public VideoCell4EmptyLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4EmptyLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
    }

    @Override
    public void initComponent(View root) {
        rlSurface = (RelativeLayout) root.findViewById(R.id.rl_surface);
        maskLayout = root.findViewById(R.id.mask_layout);
        // Both children share this listener, and onClick branches on the view id.
        rlSurface.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData data) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setExtraVisibility(int visibility) {
        // Called from outside with a View visibility constant; unlike the tap paths, it does not
        // tell the presenter.
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_empty;
    }

    @Override
    public void onClick(View v) {
        // Without a presenter, which is the case after the one-argument constructor, taps are
        // logged and dropped.
        if (presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        final int id = v.getId();
        if (id == R.id.mask_layout) {
            // Only a visible mask is hidden, so the presenter hears each change once.
            if (maskLayout.getVisibility() == View.VISIBLE) {
                //隐藏
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }

        } else if (id == R.id.rl_surface) {
            // Any non-visible state, INVISIBLE or GONE, counts as hidden and is switched to
            // VISIBLE.
            if (maskLayout.getVisibility() != View.VISIBLE) {
                //显示
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }

        }
    }
}
