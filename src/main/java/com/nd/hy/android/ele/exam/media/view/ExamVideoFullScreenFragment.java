/*
 * Fragment inside the full-screen activity. It receives the container id as an argument under the
 * same VIDEO_LAYOUT_ID key, and after creation asks MediaPlayHelper to start full-screen video in
 * the fl_video container from its own layout.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseFragment;
import com.nd.hy.ele.exam.media.R;

/**
 * 视频全屏播放的Fragment
 * <p>
 *
 */
public class ExamVideoFullScreenFragment extends MediaBaseFragment {

    public static final String TAG = ExamVideoFullScreenFragment.class.getName();

    @Restore(value = ExamVideoFullScreenActivity.VIDEO_LAYOUT_ID)
    private int mVideoLayoutId;

    /**
     * Use this instead of the constructor so the id travels in the arguments bundle, which Android
     * keeps when it recreates the fragment.
     */
    public static Fragment newInstance(int videoLayoutId) {
        Fragment fragment = new ExamVideoFullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ExamVideoFullScreenActivity.VIDEO_LAYOUT_ID, videoLayoutId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_media_fragment_full_screen;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The player is attached to the fl_video container from this fragment's layout, and
        // getActivity supplies the hosting activity.
        MediaPlayHelper.getInstance().startVideoByFullScreen(getActivity(), R.id.fl_video);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
