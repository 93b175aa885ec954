/*
 * Adapts a FragmentActivity to the reader's AppDelegate contract. It maps full screen to landscape
 * orientation and hands out the activity as the context and as the source of the fragment manager.
 * Every access goes through appDelegate.get() inside a try block, so a failure gives null, false
 * or no action instead of an exception.
 */
package com.nd.hy.android.reader.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.reader.AppDelegate;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.sdp.imapp.fix.Hack;

public class ActivityDelegate extends AppDelegate<FragmentActivity> {

    public ActivityDelegate(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Requests landscape for full screen and portrait otherwise. The system applies the change
        // later, so isFullScreen may not reflect it straight away.
        try {
            if (isFullScreen) {
                this.appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            
        }
    }
    
    @Override
    public FragmentManager getFragmentManager() {
        // Stays null if the activity cannot be reached, so callers must check the result.
        FragmentManager fm = null;
        try {
            fm = this.appDelegate.get().getSupportFragmentManager();
        } catch (Exception e) {
            
        }
        return fm;
    }

    @Override
    public Context getContext() {
        Context context = null;
        try {
            context = this.appDelegate.get();
        } catch (Exception e) {
            
        }
        
        return context;
    }

    @Override
    public boolean isFullScreen() {
        try {
            // Reads the current configuration rather than the requested orientation, so any
            // landscape state counts as full screen.
            return this.appDelegate.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void finish(ReaderPlayer readerPlayer) {
        // Base cleanup runs first, and only then is the activity itself finished.
        super.finish(readerPlayer);
        this.onFinish();
    }
    
    private void onFinish(){
        try {
            this.appDelegate.get().finish();
        } catch (Exception e) {
            
        }
    }

}
