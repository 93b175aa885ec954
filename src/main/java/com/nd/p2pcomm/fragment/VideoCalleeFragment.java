/*
 * Shows the incoming video call screen with hang-up and accept buttons. It calls
 * checkPermissionsWithGranted at creation, and onPermissionsResult ends the call when given false.
 * Clicks go to the presenter: hang-up ends the call, accept answers it, and other ids fall to the
 * base class. Base-class status callbacks set the tip text, and the tone helper is released
 * whenever the fragment stops.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.sdp.imapp.fix.Hack;

public class VideoCalleeFragment extends P2PCommBaseFragment {

    private String TAG = "VideoCalleeFragment";

    public VideoCalleeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_video_callee, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The buttons are base-class fields that may be null, so only existing ones get this
        // fragment as listener.
        if(p2pcommHangup != null)
            p2pcommHangup.setOnClickListener(this);
        if(p2pcommAccept != null)
            p2pcommAccept.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissionsWithGranted();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released on each stop, not only on destroy, so the tone helper does not outlive a hidden
        // screen.
        VoipToneUtils.instance.release();
    }

    @Override
    public void onPermissionsResult(boolean result) {
        if (!result) {
            getmP2PCommPresenter().termCall(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a presenter every click is logged and dropped, including ids the base class
        // would handle.
        if(null == getmP2PCommPresenter()){
            DebugUtils.loges(TAG, getClass().getName() + "onClick p2PCommPresenter==null");
            return;
        }
        int mResource = v.getId();
        if (mResource == R.id.p2pcomm_hangup) {
            getmP2PCommPresenter().termCall(false);
        } else if (mResource == R.id.p2pcomm_accept) {
            DebugUtils.logd("VideoConference", "acceptVideoCall");
            // Passes the hosting activity to the presenter to answer the call.
            getmP2PCommPresenter().acceptVideoCall(act);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void callStatusAccept() {
        super.callStatusAccept();
        p2pcommTip.setText(R.string.p2pcomm_status_accept);
    }

    @Override
    public void callStatusBusy() {
        super.callStatusBusy();
        p2pcommTip.setText(R.string.p2pcomm_status_busy);
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        p2pcommTip.setText(R.string.p2pcomm_status_no_rsp);
    }

    @Override
    public void callStatusDisc() {
        // Sets the text before the base handling runs, the reverse of the other status handlers
        // here.
        p2pcommTip.setText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();

    }
}
