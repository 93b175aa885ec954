/*
 * Caller-side video call screen. It inflates its own layout, places a type-2 call once per
 * instance, and adds a close button and a float button on top of the base controls. The close
 * button is disabled on accept, disconnect, no response or a close tap, and re-enabled in
 * onResume. The call tone is released on every stop.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.VoipToneUtils;

public class VideoCallFragment extends P2PCommBaseFragment {
    private ImageView mCloseImageView;
    private TextView mExtrTextView;
    private ImageView mFloatView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's XML layout parameters are not
        // applied.
        View mLayoutView = inflater.inflate(R.layout.p2pcomm_fragment_video_call,null);
        initComponent(mLayoutView);
        // The call is placed only on the first view creation, not on a restore or a re-add
        // of a reused instance.
        placeCallOnce(savedInstanceState, 2);
        return mLayoutView;
    }

    private void initComponent(View rootView){
        mCloseImageView = (ImageView)rootView.findViewById(R.id.close_ImageView);
        // Clicks on the close and float buttons are handled in this class's onClick before it
        // falls back to the base class.
        mCloseImageView.setOnClickListener(this);

        mExtrTextView = (TextView)rootView.findViewById(R.id.tv_extr);
        mFloatView = (ImageView)rootView.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        VoipToneUtils.instance.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables close on every resume, even after doLock disabled it.
        mCloseImageView.setEnabled(true);
    }

    @Override
    public void callStatusAccept() {
        // Close is locked before the base handling runs.
        doLock();
        super.callStatusAccept();
    }

    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        // Only a disconnect writes this status text.
        mExtrTextView.setText(getString(R.string.p2pcomm_status_disc));
        doLock();
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        doLock();
    }

    private void doLock(){
        // Unlike setSingleWidgetEnabled, this keeps the listener and relies on the view's enabled
        // state.
        mCloseImageView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_ImageView) {
            // Locking first stops further taps from sending termCall again.
            doLock();
            getmP2PCommPresenter().termCall(false);
        }else if(id == R.id.float_button) {
            getmP2PCommPresenter().showMiniWindow();
        }else {
            // Ids not handled here, such as mute and hands-free, are handled by the base toggles.
            super.onClick(v);
        }
    }
}
