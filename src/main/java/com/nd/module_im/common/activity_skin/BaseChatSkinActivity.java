/*
 * Forwards this skinnable activity's lifecycle, state-saving, window, intent, result and
 * permission callbacks to a Navi emitter, so listeners added through addListener and the
 * RxLifecycle provider built on this activity receive the same events. Create, start, resume,
 * restart and restore callbacks run super first and then notify the emitter. Pause, stop and
 * destroy notify the emitter first and only then call super, so listeners still see the activity
 * before it tears down. Resume and pause also report page-start and page-end statistics keyed by
 * the concrete class's simple name.
 */
package com.nd.module_im.common.activity_skin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.partialSkin.base.BasePartialSkinActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * Skinnable chat activity that forwards lifecycle events to Navi.
 */
public abstract class BaseChatSkinActivity extends BasePartialSkinActivity implements NaviComponent {

	/**
	 * Holds the concrete subclass's simple name, so a subclass such as ChatActivity reports
	 * statistics as "ChatActivity" rather than under this base class.
	 */
	private String pageName;
	/**
	 * Created as a field initializer, so it exists before the instance block below and before any
	 * lifecycle callback can reach it.
	 */
	private final NaviEmitter naviEmitter = NaviEmitter.createActivityEmitter();
	private ActivityLifecycleProvider lifecycleProvider;
	{
		pageName = this.getClass().getSimpleName();
		// This runs after naviEmitter is assigned, because field initializers and instance blocks
		// run in source order. The provider is built on this activity as a NaviComponent, and
		// those calls delegate to naviEmitter.
		lifecycleProvider = NaviLifecycle.createActivityLifecycleProvider(this);
	}

	public BaseChatSkinActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		naviEmitter.onCreate(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		naviEmitter.onCreate(savedInstanceState, persistentState);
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
	protected void onResume() {
		super.onResume();
		// The emitter is told only after super has resumed the activity. A page-start event
		// carrying pageName is then sent, followed by a plain onResume event.
		naviEmitter.onResume();
		
		//page统计
		EventAspect.triggerEvent(this, "onPageStart", pageName, null);
		EventAspect.triggerEvent(this, "onResume", null, null);
		
	}

	@Override
	protected void onPause() {
		// This mirrors onResume in reverse order: listeners hear the pause before super runs. The
		// page-end event and the onPause event are sent last.
		naviEmitter.onPause();
		super.onPause();
		
		//page统计
		EventAspect.triggerEvent(this, "onPageEnd",pageName, null);
		EventAspect.triggerEvent(this, "onPause", null, null);
		
	}

	@Override
	protected void onDestroy() {
		// Listeners are told before super destroys the activity, so any lifecycle-bound
		// subscriptions end while the activity is still intact.
		naviEmitter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		naviEmitter.onStart();
	}

	@Override
	protected void onStop() {
		// As with pause and destroy, the emitter is notified before super.
		naviEmitter.onStop();
		super.onStop();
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
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		naviEmitter.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		naviEmitter.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onRestoreInstanceState(savedInstanceState, persistentState);
		naviEmitter.onRestoreInstanceState(savedInstanceState, persistentState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		naviEmitter.onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		naviEmitter.onBackPressed();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		naviEmitter.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		naviEmitter.onDetachedFromWindow();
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

	/**
	 * Returns the single provider built at construction, so every caller binds to the same
	 * lifecycle stream of this activity.
	 */
	public ActivityLifecycleProvider getActivityLifecycleProvider() {
		return this.lifecycleProvider;
	}
	
}
