/*
 * Inflates the caller-side audio screen and routes the float button through this fragment's own
 * onClick. It shows a connecting tip, which the call-status callbacks replace with busy, no-answer
 * or disconnected text. Hang-up and float actions go to the presenter from getmP2PCommPresenter;
 * every other click falls through to the base class.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.VoipToneUtils;

/**
 * Caller's screen of an audio call while the peer is being rung: the peer's avatar and name, a
 * status tip, and buttons to hang up and to go to the float window. The call (type 1, audio) is
 * placed when the view is first created, not again on a restore or a re-add.
 */
public class AudioCallFragment extends P2PCommBaseFragment {

    private ImageView mFloatView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params declared on the root element in the XML are
        // not applied.
        View layout = inflater.inflate(R.layout.p2pcomm_fragment_audio_call, null);
        mFloatView = (ImageView) layout.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);
        placeCallOnce(savedInstanceState, 1);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown once the view exists; the status callbacks below overwrite this text.
        showTipText(R.string.p2p_video_text_connectin);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared VoipToneUtils instance on every stop; nothing in this fragment
        // reacquires it on restart.
        VoipToneUtils.instance.release();
    }

    /**
     * Each status callback lets the base class react first, then replaces the tip with the
     * matching status text.
     */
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
        super.callStatusDisc();
        showTipText(R.string.p2pcomm_status_disc);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p2pcomm_hangup) {
            // Locked first so that a repeated tap does not end the call twice.
            setAllWidgetEnabled(false);
            getmP2PCommPresenter().termCall(false);
        } else if (id == R.id.float_button) {
            // Hands the call to the presenter's mini window instead of ending it.
            getmP2PCommPresenter().showMiniWindow();
        } else {
            super.onClick(v);
        }
    }
}
