/*
 * Drives the splash screen until the app factory's initial tasks finish. onCreate registers a
 * listener with AppFactory. When the listener fires, even after a partial run, goNextPage runs on
 * the UI thread: it runs callTask, reads the "launcher" environment value, and either navigates
 * there or shows a dialog whose button closes the splash. The static flag isSuccessGoNext links
 * goNextPage to onPause, which finishes the splash once after a navigation has started. Resume,
 * pause and key events are also forwarded to one shared AntiHijacking instance.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

public class SplashActivityDelegate {

    private static final String TAG = "SplashActivityDelegate";
    /**
     * Static and shared by all splash instances; true only from a started navigation until the
     * next onPause.
     */
    private static boolean isSuccessGoNext = false;
    private static AntiHijacking mAntiHijacking = new AntiHijacking();

    /**
     * Both ints are used as string resource ids, for the dialog message and its confirm button.
     */
    public static void onCreate(final Activity activity, final int gotoNextPageMesage, final int confirmMessage){
        Log.i("appPerformance", "动态换肤等待开始----------------------");
        AppFactory.instance().setInitialTaskListener(new InitialTaskManager.IInitailTaskListener() {
            @Override
            public void done(boolean isAllDown) {
                Log.i("appPerformance", "IInitailTaskListener begin ----------------------");
                // Unfinished tasks are only logged; navigation still proceeds.
                if (!isAllDown) {
                    Log.w(TAG, "Some initial task have not done");
                }

                // Navigation and the dialog are posted to the UI thread, so done may be called
                // from any thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("appPerformance", "IInitailTaskListener runOnUiThread ----------------------");
                        goNextPage(activity, gotoNextPageMesage, confirmMessage);
                    }
                });

            }
        });
    }

    public static void onResume(Activity activity){
        mAntiHijacking.onResume(activity);
    }

    public static void onPause(final Activity activity){
        mAntiHijacking.onPause(activity);
        // Finishing on the first pause after navigation keeps the splash out of the back stack;
        // resetting the flag stops a later pause from finishing the activity again.
        if (isSuccessGoNext) {
            Log.w("SplashActivity", "onPause finish self ");
            activity.finish();
            isSuccessGoNext = false;
        }
    }
    public static void onKeyDown(int keyCode, KeyEvent event){
        mAntiHijacking.onKeyDown(keyCode, event);
    }

    private static void goNextPage(final Activity activity, int gotoNextPageMesage, int confirmMessage){
        Log.i("appPerformance", "动态换肤等待结束----------------------");
        AppFactory.instance().callTask(activity);
        String launcherUrl = AppFactory.instance().getEnvironment("launcher");
        LogHandler.i(TAG, " launcherUrl value is " + launcherUrl);
        // Navigation needs a non-empty URL that AppFactory accepts as a PageUri; anything else
        // shows the dialog instead.
        if (!TextUtils.isEmpty(launcherUrl) && AppFactory.instance().isValidPageUrl(new PageUri(launcherUrl))) {
            isSuccessGoNext = true;
            DataCollection.stopMethodTracing(activity, "appFactoryPerformance", "app_life_timesplash_end_gopage_next",
                            System.currentTimeMillis() + "");

            if (launcherUrl.startsWith("http") || launcherUrl.startsWith("local")) {
                AppFactory.instance().goPage(activity.getApplicationContext(), launcherUrl);
            } else {
                AppFactory.instance().goPage(activity, launcherUrl);
            }

        } else {
            // Cleared so that onPause does not finish the activity while the dialog is showing;
            // the dialog's button finishes it instead.
            isSuccessGoNext = false;
            new AlertDialog.Builder(activity)
                    .setMessage(gotoNextPageMesage)
                    .setPositiveButton(confirmMessage, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            activity.finish();
                        }
                    })
                    .create().show();
        }
        Log.w("appPerformance", " end SplashActivity  onPostExecute " + launcherUrl);
    }
}
