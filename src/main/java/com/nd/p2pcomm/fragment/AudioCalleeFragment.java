/*
 * Screen for an incoming audio call. Permissions are requested in onCreate; if they are refused,
 * the call is terminated. Accept and hang-up go to the presenter, each call status shows its tip
 * text, and the tone helper is released when the screen stops.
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

/**
 * Callee's screen of an incoming audio call: the caller's avatar and name with accept and hang
 * up buttons. Refused permissions reject the call.
 */
public class AudioCalleeFragment extends P2PCommBaseFragment {

    private static final String TAG = "AudioCalleeFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests permissions before the view exists; the answer comes back through
        // onPermissionsResult.
        checkPermissionsWithGranted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_callee, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (p2pcommHangup != null) {
            p2pcommHangup.setOnClickListener(this);
        }
        if (p2pcommAccept != null) {
            p2pcommAccept.setOnClickListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared VoipToneUtils instance whenever the screen leaves the foreground,
        // not only when the call ends.
        VoipToneUtils.instance.release();
    }

    @Override
    public void onPermissionsResult(boolean result) {
        // Only a refusal acts; a grant leaves the call waiting for the user to accept.
        if (!result) {
            getmP2PCommPresenter().termCall(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a presenter no click can act, so the click is logged and dropped, including
        // clicks meant for the base class.
        if (null == getmP2PCommPresenter()) {
            DebugUtils.loges(TAG, "onClick p2PCommPresenter==null");
            return;
        }
        int id = v.getId();
        if (id == R.id.p2pcomm_hangup) {
            getmP2PCommPresenter().termCall(false);
        } else if (id == R.id.p2pcomm_accept) {
            // act is passed to acceptAudioCall together with the click.
            getmP2PCommPresenter().acceptAudioCall(act);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void callStatusAccept() {
        super.callStatusAccept();
        // The status handlers call super first and then set their tip text.
        showTipText(R.string.p2pcomm_status_accept);
    }

    @Override
    public void callStatusBusy() {
        super.callStatusBusy();
        showTipText(R.string.p2pcomm_status_busy);
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        showTipText(R.string.p2pcomm_status_no_rsp);
    }

    @Override
    public void callStatusDisc() {
        // Unlike the other status handlers, the tip is set before super runs.
        showTipText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();
    }
}
