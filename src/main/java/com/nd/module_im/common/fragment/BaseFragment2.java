/*
 * Forwards each fragment lifecycle callback into a Navi emitter and exposes that emitter as this
 * NaviComponent, so listeners can be added to and removed from the fragment itself. The
 * RxLifecycle provider is built on this component and turns those events into stream bindings.
 * Set-up callbacks (attach through resume, plus save state, configuration changes, activity
 * results and permission results) call super first and then emit. Tear-down callbacks (pause
 * through detach) emit first and then call super, so streams bound to those events end before the
 * fragment's own tear-down runs.
 */
package com.nd.module_im.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.android.skin.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * Base of the IM fragments: forwards the fragment lifecycle to Navi so that streams bound with
 * {@link #getFragmentLifecycleProvider()} end with the fragment.
 */
public class BaseFragment2 extends BaseFragment implements NaviComponent {

    /**
     * Declared before lifecycleProvider because field initializers run in textual order, and the
     * provider is built from this component, whose listener methods all go to naviEmitter.
     */
    private final NaviEmitter naviEmitter = NaviEmitter.createFragmentEmitter();
    /**
     * Kept for the fragment's whole life, so every stream bound through it follows this one
     * emitter.
     */
    private final FragmentLifecycleProvider lifecycleProvider = NaviLifecycle.createFragmentLifecycleProvider(this);

    public BaseFragment2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** a view of this fragment's layout, null before it is created */
    protected View findViewById(int id) {
        // getView() is also null again after onDestroyView, so callers must handle null outside
        // the view's lifetime.
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public FragmentLifecycleProvider getFragmentLifecycleProvider() {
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        naviEmitter.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviEmitter.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Navi's create-view event is sent from onViewCreated, once the view exists, not from
        // onCreateView; listeners get only the saved state, not the view.
        naviEmitter.onCreateView(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        naviEmitter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        naviEmitter.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        naviEmitter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        naviEmitter.onResume();
    }

    @Override
    public void onPause() {
        // The event goes out before super.onPause, so subscribers bound to pause are released
        // while the fragment is still in its resumed state; the same order holds for every
        // tear-down callback below.
        naviEmitter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        naviEmitter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        naviEmitter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        naviEmitter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        naviEmitter.onDetach();
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviEmitter.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        naviEmitter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        naviEmitter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        naviEmitter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
