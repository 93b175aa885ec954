/*
 * Hosts the task rank fragment in a single-fragment activity and applies the app's accept-language
 * to the resource configuration, both before the base creation and on every configuration change.
 * In landscape, a back press or the "ele_f_land_back" bus event locks the screen to sensor
 * portrait instead of leaving. It then enables a shared orientation listener. Once the device is
 * held near upright, the listener disables itself and gives orientation control back to the
 * sensor. The listener is disabled again in onStop.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public class TaskRankActivity extends BaseSingleFragmentActivity<TaskRankFragment> {

    @Override
    protected TaskRankFragment onCreateFragment() {
        return TaskRankFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        try{
            // The language is applied before super.onBaseCreate so the fragment created there
            // reads resources in that language. A failure is only logged, and creation goes on.
            ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
        }catch (Exception e){
            Ln.d(e.getMessage());
        }

        super.onBaseCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates the screen to portrait. Only a back press in portrait
        // reaches super and leaves the screen.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            // The listener is created on first use and reused afterwards. Enabling it starts
            // watching for the moment the device is actually held upright.
            if (mMyOrientationDetector != null) {
                mMyOrientationDetector.enable();
            } else {
                mMyOrientationDetector = new MyOrientationDetector(this);
                mMyOrientationDetector.enable();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // The language is applied again after each configuration change, such as the rotation
            // caused by a landscape back press. Failures are logged and otherwise ignored.
            ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
        }catch (Exception e){
            Ln.e(e);
        }
    }

    /**
     * This stays null until the first landscape back press or land-back event. Both of those paths
     * use it, and so does the listener itself when it switches itself off.
     */
    MyOrientationDetector mMyOrientationDetector;

    @Override
    protected void onStop() {
        super.onStop();
        // The null check is needed because the listener may never have been created. Disabling it
        // stops sensor callbacks while the activity is not visible.
        if (mMyOrientationDetector != null) {
            mMyOrientationDetector.disable();
        }
    }

    /**
     * Reached through the event bus. It does the same as the landscape branch of onBackPressed,
     * but does nothing in portrait.
     */
    @ReceiveEvents(name = "ele_f_land_back")
    private void landBack() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            if (mMyOrientationDetector != null) {
                mMyOrientationDetector.enable();
            } else {
                mMyOrientationDetector = new MyOrientationDetector(this);
                mMyOrientationDetector.enable();
            }
        }
    }

    /**
     * An inner class, so it can read the activity's listener field and call
     * setRequestedOrientation on it.
     */
    public class MyOrientationDetector extends OrientationEventListener {

        public MyOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            try {
                // -1 is the orientation-unknown value, reported for example when the device lies
                // flat. It is ignored so the portrait lock stays in place.
                if (orientation == -1){
                    return;
                }
                // Readings above 340 or below 20 count as upright. For example, 350 or 10
                // qualifies and 90 does not. At that point the listener disables itself and
                // returns orientation to the sensor, so later rotations work again.
                if (orientation > 340 || orientation < 20) { //0度,现在是正上
                    if (mMyOrientationDetector != null) {
                        mMyOrientationDetector.disable();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

    }
}
