package com.nd.module_im.common.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * Base of the IM screens: a themed compat activity that forwards its lifecycle to Navi, so that
 * streams bound with {@link #getActivityLifecycleProvider()} end with the screen, and reports the
 * page to the analytics events.
 */
public class BaseIMCompatActivity extends CommonBaseCompatActivity implements NaviComponent {

    private final NaviEmitter naviEmitter = NaviEmitter.createActivityEmitter();
    private final ActivityLifecycleProvider lifecycleProvider = NaviLifecycle.createActivityLifecycleProvider(this);
    private final String pageName = getClass().getSimpleName();

    public BaseIMCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActivityLifecycleProvider getActivityLifecycleProvider() {
        return lifecycleProvider;
    }

    @Override
    public boolean handlesEvents(Event... events) {
        return naviEmitter.handlesEvents(events);
    }

    @Override
    public <T> void addListener(Event<T> event, Listener<T> listener) {
        naviEmitter.addListener(event, listener);
    }

    @Override
    public <T> void removeListener(Listener<T> listener) {
        naviEmitter.removeListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviEmitter.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        naviEmitter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviEmitter.onResume();
        EventAspect.triggerEvent(this, "onPageStart", pageName, null);
    }

    @Override
    protected void onPause() {
        naviEmitter.onPause();
        super.onPause();
        EventAspect.triggerEvent(this, "onPageEnd", pageName, null);
    }

    @Override
    protected void onStop() {
        naviEmitter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        naviEmitter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        naviEmitter.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviEmitter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        naviEmitter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        naviEmitter.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        naviEmitter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        naviEmitter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        naviEmitter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
