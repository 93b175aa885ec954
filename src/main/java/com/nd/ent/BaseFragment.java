/*
 * Fragment base that remembers the last activity it was attached to, so code running after detach,
 * when getActivity() returns null, can still reach one.
 */
package com.nd.ent;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类：记住所依附的 Activity，分离后仍可用于提示
 */
public class BaseFragment extends Fragment {

    private Activity mAttachedActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is stored. Any other context leaves the previously stored value
        // in place.
        if (context instanceof Activity) {
            mAttachedActivity = (Activity) context;
        }
    }

    /**
     * 当前的 Activity；已分离时为最后依附的 Activity
     */
    public Activity getCorrectActivity() {
        Activity activity = getActivity();
        return activity != null ? activity : mAttachedActivity;
    }
}
