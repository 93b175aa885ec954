/*
 * Shows a connected audio call. The base class wires shared controls, and this fragment adds the
 * float-window button, the hang-up handler and a Chronometer. Answering the call starts the timer
 * from the call start time in the presenter's peer info. The base time survives recreation through
 * the saved state, and a disconnect stops the timer and shows a hand-off message.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;

/**
 * Screen of a connected audio call: the peer's avatar and name, the talk time, mute and speaker
 * switches, hang up and the float window button.
 */
public class AudioCallMainFragment extends P2PCallMainBaseFragment {

    /**
     * Bundle key for mBaseTime across recreation.
     */
    private static final String STATE_TIME = "time";

    private Chronometer mChronometer;
    /**
     * Base time for the Chronometer; 0 until the call is answered or the state is restored.
     */
    private long mBaseTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout attributes from XML are not
        // applied.
        View layout = inflater.inflate(R.layout.p2pcomm_fragment_audio_main, null);
        ImageView floatView = (ImageView) layout.findViewById(R.id.float_button);
        floatView.setOnClickListener(this);
        mChronometer = (Chronometer) layout.findViewById(R.id.time_TextView);
        mChronometer.setText("");
        // On recreation the timer restarts at once from the saved base instead of waiting for a
        // new answer event.
        if (savedInstanceState != null) {
            mBaseTime = savedInstanceState.getLong(STATE_TIME);
            mChronometer.setBase(mBaseTime);
            mChronometer.start();
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hang-up is wired only if the base class found the control in this layout.
        if (p2pcommHangup != null) {
            p2pcommHangup.setOnClickListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the base time so a restored screen keeps counting from the same start.
        outState.putLong(STATE_TIME, mBaseTime);
    }

    @Override
    public void onAnswerEvent(String callId) {
        super.onAnswerEvent(callId);
        // The super call runs first, then the timer starts, so the base logging and handling
        // happen before the screen changes.
        startTimer();
    }

    @Override
    public void whenCallAVConnectedStatus() {
        super.whenCallAVConnectedStatus();
        showTipText(R.string.p2p_video_text_connectin);
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        super.whenCalleeAVConnectedStatus();
        showTipText(R.string.p2p_video_text_connectin);
    }

    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        // Posting runs the update on the chronometer's UI thread. The isDetached check then skips
        // it if the fragment was detached in the meantime.
        mChronometer.post(new Runnable() {
            @Override
            public void run() {
                if (!isDetached()) {
                    mChronometer.stop();
                    mChronometer.setText(R.string.p2p_video_text_handoff);
                }
            }
        });
    }

    /**
     * The talk time counts from the call's start in the peer info, so it matches the call, not
     * the moment this screen appeared.
     */
    private void startTimer() {
        showTipText(0);
        // Takes the base from the presenter's peer info, so every screen of the same call counts
        // from the same start.
        mBaseTime = getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis();
        mChronometer.setBase(mBaseTime);
        mChronometer.setText("");
        mChronometer.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p2pcomm_hangup) {
            // This screen passes true to termCall, while the incoming-call screen passes false.
            getmP2PCommPresenter().termCall(true);
        } else if (id == R.id.float_button) {
            getmP2PCommPresenter().showMiniWindow();
        } else {
            super.onClick(v);
        }
    }
}
