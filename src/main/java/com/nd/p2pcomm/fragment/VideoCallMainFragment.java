/*
 * Runs the in-call video screen. It places the local and remote video into two containers: a small
 * draggable one (mDraggaLayout) and a full-size one (mLargeLayout). Call callbacks drive the
 * layout. Outgoing and incoming events show the local preview full size. onAnswerEvent moves the
 * local preview into the small container, puts the remote one full size and starts the call timer.
 * callReload rebuilds that arrangement on resume and on connect. The Boolean
 * mLocalViewInSmallSurfaceView decides which container holds which stream; initSurfaceView must
 * set it before getLocalView, getRemoteView or doSwitchLargeSmallView unbox it.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.widget.DraggaLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.VideoCompHelp;

public class VideoCallMainFragment extends P2PCallMainBaseFragment {

    private static final String TAG = "VideoCallMainFragment";

    protected RelativeLayout mLayoutView;
    protected RelativeLayout mLargeLayout;
    protected ImageView mFloatView;
    protected ImageView mCloseView;
    protected DraggaLayout mDraggaLayout;
    protected RelativeLayout.LayoutParams mLargeParam;
    protected RelativeLayout.LayoutParams mSmallParam;
    protected ImageView mCameraFuncView;
    protected LinearLayout mCameraFuncLayout;
    protected TextView mCameraFuncTextView;
    protected ImageView mCameraSwitchView;
    protected TextView mCameraSwitchTextView;
    protected Chronometer mChronometer;

    /**
     * Fetched once when the fragment is built. initSurfaceView fetches it again when it is null,
     * and callReload always fetches it again.
     */
    protected ITelCallManager callManager = MultimediaManager.getInstance().getmTelCallManager();
    /**
     * True when the local stream is in the small draggable container and the remote stream is in
     * the large one. It stays null until initSurfaceView runs with the AV layer ready.
     */
    protected Boolean mLocalViewInSmallSurfaceView;

    protected LinearLayout mBottomLayout;

    public VideoCallMainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "onCreateView");
        // The null parent means the root's XML layout params are not resolved against the
        // container.
        mLayoutView = (RelativeLayout) inflater.inflate(R.layout.p2pcomm_fragment_video_main, null);
        mBottomLayout = (LinearLayout) mLayoutView.findViewById(R.id.bottom_layout);
        mCameraFuncView = (ImageView) mLayoutView.findViewById(R.id.cemara_ImageView);
        mCameraFuncLayout= (LinearLayout) mLayoutView.findViewById(R.id.cemara_Layout);
        mCameraFuncLayout.setOnClickListener(this);
        mCameraFuncView.setOnClickListener(this);
        mCameraSwitchView = (ImageView) mLayoutView.findViewById(R.id.switch_ImageView);
        mCameraSwitchView.setOnClickListener(this);
        mFloatView = (ImageView) mLayoutView.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);
        mDraggaLayout = (DraggaLayout) mLayoutView.findViewById(R.id.float_container);
        mLargeLayout = (RelativeLayout) mLayoutView.findViewById(R.id.large_container);
        mLargeLayout.setOnClickListener(this);
        mCloseView = (ImageView) mLayoutView.findViewById(R.id.close_ImageView);
        mCloseView.setOnClickListener(this);
        mCameraFuncTextView = (TextView) mLayoutView.findViewById(R.id.camera_TextView);
        mChronometer = (Chronometer) mLayoutView.findViewById(R.id.time_TextView);
        mCameraSwitchTextView = (TextView) mLayoutView.findViewById(R.id.switch_TextView);
        // Must follow the view lookups because both methods use mChronometer or the containers.
        // Previews are attached later, by call events or callReload.
        initComponent(savedInstanceState);
        initSurfaceView();
        return mLayoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DebugUtils.logd(TAG, getClass().getName() + " onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Bundle key under which mBaseTime is saved and restored.
     */
    protected static final String STATE_TIME = "time";
    /**
     * Assigned only in initComponent. It is therefore 0 or the restored value, not the base set in
     * onAnswerEvent or callReload.
     */
    protected long mBaseTime;
    /**
     * Clears the timer text first. With no saved state the base is 0 and the timer stays stopped;
     * otherwise it resumes counting from the saved base.
     */
    protected void initComponent(Bundle savedInstanceState) {
        mChronometer.setText("");
        if (savedInstanceState == null){
            mBaseTime = 0;
        }else {
            mBaseTime = savedInstanceState.getLong(STATE_TIME);
            mChronometer.setBase(mBaseTime);
            mChronometer.start();
        }
    }

    /**
     * Does nothing until the AV layer is ready. It creates the full-screen params once, ensures
     * small params exist and resets the flag to true. Because of that reset, each callReload puts
     * the local stream back in the small container.
     */
    protected void initSurfaceView() {
        if(P2PFloatWindowService.isAVInit()){
            if (callManager == null) {
                callManager = MultimediaManager.getInstance().getmTelCallManager();
            }
            if (mLargeParam == null) {
                mLargeParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Called only for its side effect of filling mSmallParam; the return value is dropped.
            getSmallParm();
            mLocalViewInSmallSurfaceView = true;
        }
    }

    /**
     * Replaces mSmallParam when it is null or its height is not positive. MATCH_PARENT is -1, so
     * params created here fail the height test and are rebuilt on the next call. A real pixel size
     * set by onAnswerEvent or callReload is kept.
     */
    private RelativeLayout.LayoutParams getSmallParm(){
        if(mSmallParam == null || mSmallParam.height <= 0){
            mSmallParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return mSmallParam;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_TIME, mBaseTime);
    }

    @Override
    public void onPause() {
        DebugUtils.logd(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        // Repeats the peer-camera-off notice when the presenter says it is still pending, so it
        // shows again after returning to the screen.
        if (getmP2PCommPresenter().isRemindPeerCameraState()) {
            RemindUtils.instance.showSnackToast(act, getResources().getString(R.string.p2pcomm_peer_closed_camera));
        }
        super.onResume();
        // Term events disable the close button, so it is re-enabled here before callReload redraws
        // the call.
        mCloseView.setEnabled(true);
        callReload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden controls take no space. The mute and hands-free
     * views are inherited from the base class.
     */
    public void enableWidget(boolean isVisibilty){
        p2pcommMute.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        p2pcommMuteText.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        p2pcommHandfree.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        p2pcommHandfreeText.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraFuncView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraFuncTextView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraSwitchView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        mCameraSwitchTextView.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
    }


    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        // Posted to the chronometer's UI queue because this can be called off the main thread. The
        // isAdded check keeps a late run from touching a fragment that was removed or detached.
        mChronometer.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (isAdded()) {
                    mChronometer.stop();
                    mChronometer.setText(getResources().getString(R.string.p2p_video_text_handoff));
                    mCloseView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDidTermEvent(String callId, String pcReason) {
        super.onDidTermEvent(callId, pcReason);
        // Blocks a second hang-up once the call has been terminated.
        mCloseView.setEnabled(false);
    }

    @Override
    public void onTermedEvent(String callId, int code, String pcReason) {
        super.onTermedEvent(callId, code, pcReason);
        mCloseView.setEnabled(false);
    }

    @Override
    public void onTelCallEvent(String callId) {
        DebugUtils.logd(TAG, "onTelCallEvent callId=" + callId);
        callManager.localPreview(mLargeLayout, mLargeParam, 0, false);
        mChronometer.setText(getResources().getString(R.string.p2p_video_text_connectin));
    }

    @Override
    public void onIncomingEvent(String callId) {
        DebugUtils.logd(TAG, "onIncomingEvent callId=" + callId);
        callManager.localPreview(mLargeLayout, mLargeParam, 0, false);
        mChronometer.setText(getResources().getString(R.string.p2p_video_text_connectin));
    }

    @Override
    public void onAnswerEvent(String callId) {
        DebugUtils.logd(TAG, "onAnswerEvent callId=" + callId);
        //改变画面位置为Camera悬浮，remote为全屏
        int[] sizeMsg = callManager.shrinkPreview(true, getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);
        // Tapping the small container swaps which stream is small and which is full size.
        mDraggaLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                doSwitchLargeSmallView();
            }
        });
        // Clears the full-size local preview so the remote stream can take the large container.
        mLargeLayout.removeAllViews();
        RelativeLayout.LayoutParams lp;
        if(sizeMsg == null) {
            // Fallback size is a quarter of the screen width wide and a third of it tall. For
            // example, a 1080 px wide screen gives 270 x 360.
            lp = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels)/4, (getResources().getDisplayMetrics().widthPixels)/3);
            callManager.localPreview(mDraggaLayout, lp, 0, true);
        } else {
            lp = new RelativeLayout.LayoutParams(sizeMsg[0], sizeMsg[1]);
            callManager.localPreview(mDraggaLayout, lp, 0, true);
        }
        callManager.remotePreview(mLargeLayout, mLargeParam, 0, false);
        // Kept as mSmallParam so swaps and getSmallParm reuse this real size.
        mSmallParam = lp;
        enableWidget(true);
        // Uses the start time held in peer info, the same base callReload uses, so a reload
        // continues the same count.
        mChronometer.setBase(getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis());
        mChronometer.setText("");
        mChronometer.start();
    }

    @Override
    public void onConnectEvent(String callId){
        super.onConnectEvent(callId);
        DebugUtils.logd(TAG, "onConnectEvent callId=" + callId);
    }

    @Override
    public void onPeerMuteVideoEvent(String uid, boolean mute) {
        super.onPeerMuteVideoEvent(uid, mute);
        // Only turning the peer camera off shows a notice; turning it back on is silent.
        if (mute) {
            RemindUtils.instance.showSnackToast(act, getResources().getString(R.string.p2pcomm_peer_closed_camera));
        }
    }

    RelativeLayout.LayoutParams dragLayouParm;
    private RelativeLayout.LayoutParams getDragLayoutParm(){
        if(dragLayouParm == null || dragLayouParm.height <= 0){
            dragLayouParm = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels)/4, (getResources().getDisplayMetrics().widthPixels)/3);
        }
        return dragLayouParm;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not handled here go to the base class.
        int mResource = v.getId();
        if (mResource == R.id.cemara_ImageView//原始相机
                || mResource == R.id.cemara_Layout) {
            // Toggles the local camera: it turns the camera on when it is unavailable and off
            // otherwise. It only does this once VoIP is initialised.
            if (VideoCompHelp.isVoipInit()) {
                if (!callManager.isCameraAvailable()) {
                    ctlCamera(true,false);
                } else {
                    ctlCamera(false,false);
                }
            }
        } else if (mResource == R.id.switch_ImageView) {
            if (VideoCompHelp.isVoipInit()) {
                // Switching needs the camera on, so the user gets a toast and nothing else
                // happens.
                if (!callManager.isCameraAvailable()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.p2p_video_camera_has_off), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes whether the current camera is the front one, and the presenter decides
                // the switch.
                if (callManager.isFrontCamera()) {
                    switchCamera(true);
                } else {
                    switchCamera(false);
                }
            }
        } else if (mResource == R.id.float_button) {
            getmP2PCommPresenter().showMiniWindow();
        } else if (mResource == R.id.close_ImageView) {//关闭视频
            // The main screen ends with termCall(true); the callee screen uses false.
            getmP2PCommPresenter().termCall(true);
            DebugUtils.logd(TAG, "hangupVideoCall");
        } else if(mResource == R.id.large_container){
            // Tapping the full-size area toggles the bottom bar. An INVISIBLE bar counts as shown
            // and becomes GONE.
            if(mBottomLayout.getVisibility() == View.GONE) {
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Forwards the switch to the presenter and refreshes the switch label.
     */
    private void switchCamera(boolean mState) {
        getmP2PCommPresenter().switchCamera(mState);
        if (mState) {//后置摄像头
            mCameraSwitchTextView.setText(getResources().getString(R.string.p2p_video_func_camera_switch));
        } else {
            mCameraSwitchTextView.setText(getResources().getString(R.string.p2p_video_func_camera_switch));
        }
    }

    protected ViewGroup getLocalView() {
        // getLocalView and getRemoteView always return opposite containers for the same flag
        // value.
        return mLocalViewInSmallSurfaceView ? mDraggaLayout : mLargeLayout;
    }

    protected ViewGroup getRemoteView() {
        return mLocalViewInSmallSurfaceView ? mLargeLayout : mDraggaLayout;
    }

    @Override
    public void callStatusConnecting() {
        super.callStatusConnecting();
        // Re-syncs the camera button and small container with the actual camera state while
        // connecting.
        ctlCamera(callManager.isCameraAvailable(),false);
    }

    /**
     * Flips the flag, then resolves the containers from the new value. Both are cleared so each
     * stream is added once. The small container gets mSmallParam with true, and the large one gets
     * mLargeParam with false. For example, going from true to false puts local in mLargeLayout and
     * remote in mDraggaLayout. shrinkPreview is then told the new arrangement, and its returned
     * size is ignored here.
     */
    protected void doSwitchLargeSmallView() {
        DebugUtils.logd(TAG, "doSwitchLargeSmallView");
        mLocalViewInSmallSurfaceView = !mLocalViewInSmallSurfaceView;
        ViewGroup mSmallSurface = getLocalView();
        ViewGroup mLargeSurface = getRemoteView();
        mDraggaLayout.removeAllViews();
        mLargeLayout.removeAllViews();
        if (mLocalViewInSmallSurfaceView) {
            callManager.localPreview(mSmallSurface, mSmallParam, 0, true);
            callManager.remotePreview(mLargeSurface, mLargeParam, 0, false);
        } else {
            callManager.localPreview(mSmallSurface, mLargeParam, 0, false);
            callManager.remotePreview(mLargeSurface, mSmallParam, 0, true);
        }
        callManager.shrinkPreview(mLocalViewInSmallSurfaceView, getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public void whenCallAVConnectedStatus() {
        // Both connect statuses rebuild the talking layout through callReload.
        super.whenCallAVConnectedStatus();
        callReload();
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        super.whenCalleeAVConnectedStatus();
        callReload();
    }

    /**
     * Views change only when the presenter reports success. Turning the camera off hides the drag
     * container only while it holds the local stream; when it holds the remote stream it must stay
     * visible.
     */
    public void ctlCamera(boolean mState,boolean isResume){
        boolean isSuccess =  getmP2PCommPresenter().ctlCamera(mState);
        if(isSuccess){
            if (mState) {
                mCameraFuncView.setBackgroundResource(R.drawable.conf_video_cameraoff_normal);
                mCameraFuncTextView.setText(getResources().getString(R.string.p2p_video_func_camera_off));
                mDraggaLayout.setVisibility(View.VISIBLE);
            } else {
                mCameraFuncView.setBackgroundResource(R.drawable.conf_video_cameraoff_pressed);
                mCameraFuncTextView.setText(getResources().getString(R.string.p2p_video_func_camera_on));
                if(mLocalViewInSmallSurfaceView){
                    mDraggaLayout.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Rebuilds the call screen from the manager's current state; it does nothing before AV init.
     * While talking, it shows controls, syncs the camera, recomputes the small size, re-places
     * both streams, re-arms the tap swap and restarts the timer. Otherwise it hides the controls.
     */
    public void callReload(){
        if(P2PFloatWindowService.isAVInit()) {
            callManager = MultimediaManager.getInstance().getmTelCallManager();
            initSurfaceView();
            if(callManager.isTalking()){
                enableWidget(true);
                ctlCamera(callManager.isCameraAvailable(),true);

                // Resolved after initSurfaceView has reset the flag, so local maps to the small
                // container.
                ViewGroup mSmallSurface = getLocalView();
                ViewGroup mLargeSurface = getRemoteView();

                // Same sizing rule as onAnswerEvent: the manager's size if given, else the
                // quarter-by-third fallback.
                int[] sizeMsg = MultimediaManager.getInstance().getmTelCallManager().shrinkPreview(mLocalViewInSmallSurfaceView, getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);
                RelativeLayout.LayoutParams lp;
                if(sizeMsg == null){
                    lp = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels)/4, (getResources().getDisplayMetrics().widthPixels)/3);
                } else {
                    lp = new RelativeLayout.LayoutParams(sizeMsg[0], sizeMsg[1]);
                }
                mSmallParam = lp;

                if (mLocalViewInSmallSurfaceView) {
                    callManager.localPreview(mSmallSurface, mSmallParam, 0, true);
                    callManager.remotePreview(mLargeSurface, mLargeParam, 0, false);
                } else {
                    callManager.localPreview(mSmallSurface, mLargeParam, 0, false);
                    callManager.remotePreview(mLargeSurface, mSmallParam, 0, true);
                }

                // Re-armed here because a recreated view has no listener from an earlier
                // onAnswerEvent.
                mDraggaLayout.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        doSwitchLargeSmallView();
                    }
                });

                // Same base as onAnswerEvent, so the displayed duration does not restart after a
                // reload.
                mChronometer.setBase(getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis());
                mChronometer.start();
            } else {
                enableWidget(false);
            }
        }

    }

}
