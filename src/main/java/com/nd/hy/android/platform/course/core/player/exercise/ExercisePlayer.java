/*
 * Shows an exercise as a fragment inside the course player view. open creates the fragment class
 * stored in the course info's extra data under BK_EXERCISE_CLASS, hands it the resource provider
 * as arguments and places it in the player container under TAG, while stop removes whatever
 * fragment carries TAG. start calls stop first, so a fragment opened before start is removed
 * again, and open has to follow start.
 */
package com.nd.hy.android.platform.course.core.player.exercise;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;

public class ExercisePlayer extends AbsPlayer {
    public static final String BK_EXERCISE_CLASS = "bk_exercise_class";
    /**
     * Static, so it is shared by every ExercisePlayer: open sets it to the fragment's simple class
     * name and stop looks the fragment up by it. Until open runs it holds no name.
     */
    public static String TAG;

    public ExercisePlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer) {
        super(delegate, coursePlayer);
    }

    @Override
    public void start() {
        stop();

        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        // After start the activity is locked to portrait and out of full screen.
        mDelegate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mDelegate.setFullScreen(false);
    }

    @Override
    public void stop() {
        try{
            Fragment fragment = mDelegate.getSupportFragmentManager().findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft = mDelegate.getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                // commitAllowingStateLoss lets the removal go through even after the activity
                // saved its state, though the change can be lost on restore. Any failure here is
                // only logged.
                ft.commitAllowingStateLoss();
            }
        }catch(Exception e){
            Ln.e(e);
        }
    }

    @Override
    public void open(ResourceProvider contentProvider) {
        PlatformCourseInfo platformCourseInfo = contentProvider.getPlatformCourseInfo();
        @SuppressWarnings("unchecked")
        Class<? extends Fragment> fClass = (Class<? extends Fragment>) platformCourseInfo.getExData().get(BK_EXERCISE_CLASS);
        if (fClass == null) {
            Ln.e("未配置练习准备页！");
        } else {
            Fragment fragment = null;
            try {
                // This needs an accessible no-argument constructor. On failure fragment stays null
                // and the next check logs the class name.
                fragment = fClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if(fragment == null) {
                Ln.e("Exercise Fragment Create Fail! "+ fClass.getName());
            } else {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exercise_provider", contentProvider);
                    fragment.setArguments(bundle);
                    TAG=fragment.getClass().getSimpleName();
                    FragmentTransaction ft = mDelegate.getSupportFragmentManager().beginTransaction();
                    // replace swaps out any fragment already in the container whose id is the
                    // CoursePlayer's view id.
                    ft.replace(mCoursePlayer.getId(), fragment, TAG);
                    ft.commitAllowingStateLoss();
                }catch (Exception e){
                    Ln.e(e);
                }
            }
        }
    }

    @Override
    public void setArguments(Bundle bundle) {

    }
}
