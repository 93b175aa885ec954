/*
 * Handles the buttons of the conference operation bar: speaker, mute, camera on or off, and camera
 * switch. Each action first checks isNull and only logs when the activity or the bar view is
 * missing. The speaker and mute actions read the current state from MultimediaManager's conference
 * manager, apply the opposite, and pass that new value to the bar view. The camera actions first
 * check the camera count. Toggling and switching the camera are delegated to the activity's video
 * fragment, and the bar changes only when the fragment reports success.
 */
package com.nd.conference.presenter.impl;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.presenter.IVideoConferenceOperationBarPresenter;
import com.nd.conference.views.VideoConferenceOperationBar;
import com.nd.sdp.imapp.fix.Hack;

/**会议控件操作过程过程中的ui控制
 *
 */

public class VideoConferenceOperationBarPresenter implements IVideoConferenceOperationBarPresenter {

    private static final String TAG = "VideoConferenceOperationBarPresenter";
    /**
     * Both references are set only in the constructor, and isNull tests them before every action.
     */
    private MainConferenceActivity act;
    private VideoConferenceOperationBar barView;

    public VideoConferenceOperationBarPresenter(MainConferenceActivity act, VideoConferenceOperationBar barView) {
        this.act = act;
        this.barView = barView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void handfree() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
        } else {
            // The state is read, its negation is applied, and the same negated value goes to the
            // view, so the button mirrors what was just set. For example, a speaker that is on
            // becomes off and the view receives false.
            boolean state = MultimediaManager.getInstance().getmConfManager().isSpeakerOn();
            MultimediaManager.getInstance().getmConfManager().setSpeaker(!state);
            barView.initHandfreeView(!state,true);
        }
    }

    @Override
    public void mute() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
        } else {
            // Mute follows the same read, negate and apply order as the speaker toggle.
            boolean state = MultimediaManager.getInstance().getmConfManager().isMute();
            MultimediaManager.getInstance().getmConfManager().setMute(!state);
            barView.initMuteView(!state, true);
        }
    }

    @Override
    public void closedCamera() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
            return;
        }

        int cameraCount = MultimediaManager.getInstance().getmConfManager().getCameraCount();
        // With no cameras, the user gets a device error and nothing is toggled.
        if (cameraCount == 0) {
            RemindUtils.instance.showMessage(act, R.string.conf_device_camera_error);
        } else {
            // Without a video fragment, the action ends silently.
            if (act == null || act.getVideoConferenceFragment() == null) {
                return;
            }
            // Availability is read from the fragment, not from the manager. If closeCamera returns
            // false, the bar keeps its old camera state.
            boolean state = act.getVideoConferenceFragment().getCurrentCameraAvaliable();
            boolean isSuccess = act.getVideoConferenceFragment().closeCamera(!state);
            if(isSuccess) {
                barView.initCammerStateView(!state, true);
            }
        }
    }

    @Override
    public void switchCamera() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
            return;
        }

        int cameraCount = MultimediaManager.getInstance().getmConfManager().getCameraCount();
        // Zero or one camera, for example a device with only a rear camera, shows the switch error
        // instead of switching.
        if (cameraCount < 2) {
            RemindUtils.instance.showMessage(act, R.string.conf_device_camera_switch_error);
        } else {
            if (act.getVideoConferenceFragment() != null) {
                // Switching is skipped while the fragment reports the camera as unavailable.
                if(!act.getVideoConferenceFragment().getCurrentCameraAvaliable()){
                    DebugUtils.logd(TAG,"摄像头关闭状态");
                    return;
                }
                // The front or back state comes from the manager, and the fragment is asked to
                // switch to the opposite side.
                boolean state = MultimediaManager.getInstance().getmConfManager().isFrontCamera();
                act.getVideoConferenceFragment().switchCamera(!state);
            }
        }
    }




    @Override
    public boolean isNull() {
        // True when either reference is missing. Since neither is reassigned here, the result
        // reflects the constructor arguments.
        return (barView == null || act == null);
    }

}
