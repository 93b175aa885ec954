/*
 * Shared base for the cells that show a participant: it looks up the caption text and the two
 * option icons from the inflated layout, accepts only ConferenceVideoDisplayData as new data, and
 * leaves the progress display to each subclass. Subclasses call super.initComponent first so these
 * three views exist before they bind their own views and listeners.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 显示对象的层基类
 */
public abstract class BaseVideo4DisplayLayout extends BaseVideoCellLayout {

    protected ImageView ivOptCamera;
    protected ImageView ivOptMode;
    protected TextView tvText;

    public BaseVideo4DisplayLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseVideo4DisplayLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
    }

    public abstract void updateProgress(int progress);

    @Override
    public void initComponent(View root) {
        tvText = (TextView) root.findViewById(R.id.tv_text);
        ivOptCamera = (ImageView) root.findViewById(R.id.iv_opt_camera);
        ivOptMode = (ImageView) root.findViewById(R.id.iv_opt_mode);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData data) {
        // Null or any other data type is ignored and the current data stays in place; the base
        // constructor has already stored the same object, so setData here matters for later
        // updates.
        if (data != null) {
            if (data instanceof ConferenceVideoDisplayData) {
                setData(data);
            }
        }
    }

    public void setSwitchIcon(int resourceId) {
        ivOptMode.setImageResource(resourceId);
    }
}
