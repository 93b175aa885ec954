/*
 * Shows a two-button dialog that hands a player launch config back to a listener: one button means
 * play and the other means re-download. The config comes from the constructor and is passed back
 * unchanged on each click. The listener must be set with setOnReDownloadListener, and clicks are
 * ignored while it is null. The dialog never dismisses itself, so that is left to the listener.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ReDownloadDialogFragment extends BaseCourseDialogFragment implements View.OnClickListener {


    Button mBtnPlay;
    Button mBtnReDownload;
    OnReDownloadListener mOnReDownloadListener;
    /**
     * Set only by the one-argument constructor; with the default constructor it stays null and is
     * passed to the listener as null.
     */
    CoursePlayerLauncher.Config mConfig;

    /**
     * Used by the framework to recreate this fragment; the config is not restored then.
     */
    public ReDownloadDialogFragment() {
    }

    /**
     * Takes the config in a non-default constructor, so a recreated fragment has no config.
     */
    public ReDownloadDialogFragment(CoursePlayerLauncher.Config config) {
        this.mConfig = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the dialog title bar; a theme of 0 lets DialogFragment pick its default theme
        // for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container as root, so attachToRoot defaults to true and the returned
        // view is the container whenever it is non-null.
        View view = inflater.inflate(R.layout.ele_cs_course_resource_redownload, container);
        return view;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The button with the cancel id becomes the play button, and the one with the confirm id
        // the re-download button.
        mBtnPlay = findViewById(R.id.btn_cancel, Button.class);
        mBtnReDownload = findViewById(R.id.btn_confirm, Button.class);

        mBtnPlay.setOnClickListener(this);
        mBtnReDownload.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the fields bound in afterCreate, so clicks
        // from any other view do nothing.
        if (v == mBtnPlay) {
            if (null != mOnReDownloadListener) {
                mOnReDownloadListener.onPlay(this, mConfig);
            }
        } else if (v == mBtnReDownload) {
            if (null != mOnReDownloadListener) {
                mOnReDownloadListener.onReDownload(this, mConfig);
            }
        }
    }

    public void setOnReDownloadListener(OnReDownloadListener listener) {
        this.mOnReDownloadListener = listener;
    }

    /**
     * Both callbacks receive this dialog and the stored config, so the listener can close the
     * dialog and act on the same config.
     */
    public interface OnReDownloadListener {

        void onReDownload(DialogFragment dialogFragment, CoursePlayerLauncher.Config config);

        void onPlay(DialogFragment dialogFragment, CoursePlayerLauncher.Config mConfig);
    }
}
