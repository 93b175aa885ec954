/*
 * Shows four video cells whose arrangement comes only from the layout resource. initComponent
 * appends cells 1 to 4 to mVCCViewList in that order, which gives them indices 0 to 3. On rotation
 * the fragment only logs.
 */
package com.nd.conference.fragment.vcxfragment;

import android.view.View;
import android.widget.FrameLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 普通 demo
 */
public class VideoConferenceX4NormalFragment extends VideoConferenceBaseFragment {

    public VideoConferenceX4NormalFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.conf_fragment_conference_x_4_normal;
    }

    /**
     * Unlike the major-speaker fragment, no layout parameters are rewritten here and onLayout is
     * not called.
     */
    @Override
    public void onResizeWhenOrientationChanged(int orientation) {
        DebugUtils.logd("Dorian", "VideoConferenceX4NormalFragment onResizeWhenOrientationChanged===" + orientation);
    }

    @Override
    public void initComponent(View v) {
        mVCCViewList.add((FrameLayout) v.findViewById(R.id.conf_conference_cell_1));
        mVCCViewList.add((FrameLayout) v.findViewById(R.id.conf_conference_cell_2));
        mVCCViewList.add((FrameLayout) v.findViewById(R.id.conf_conference_cell_3));
        mVCCViewList.add((FrameLayout) v.findViewById(R.id.conf_conference_cell_4));
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.conf_four_Split_Screen_model;
    }

}
