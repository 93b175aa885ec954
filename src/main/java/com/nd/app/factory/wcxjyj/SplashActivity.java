/*
 * Launcher screen that hands its create, resume, pause and key callbacks to
 * SplashActivityDelegate; it only supplies the two string resources the delegate uses when no
 * launcher page is available.
 */
package com.nd.app.factory.wcxjyj;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.smartcan.appfactory.delegate.SplashActivityDelegate;

/**
 * The launcher activity: waits for the factory's initial tasks, then goes to the configured launcher page.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashActivityDelegate.onCreate(this, R.string.app_launcher_unavailable, R.string.app_confirm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SplashActivityDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SplashActivityDelegate.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate sees every key, but its result is ignored; the default activity handling
        // still decides.
        SplashActivityDelegate.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
