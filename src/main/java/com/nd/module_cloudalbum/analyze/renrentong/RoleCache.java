/*
 * Keeps the current user's role code in a lazily created singleton: fetchRole subscribes to
 * RoleCodeRx.fetchRoleCode and stores each emitted code, and getRole returns the latest stored
 * value, or null until a fetch has delivered one.
 */
package com.nd.module_cloudalbum.analyze.renrentong;

import com.nd.module_cloudalbum.analyze.renrentong.http.RoleCodeRx;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

public class RoleCache {
	private static RoleCache instance = null;
	private AtomicReference<String> role = new AtomicReference<String>();

	private RoleCache() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized RoleCache getInstance() {
		if (instance == null) {
			instance = new RoleCache();
		}
		return instance;
	}

	public void fetchRole() {
		Subscriber<String> sub = new Subscriber<String>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(String rc) {
				storeRole(rc);
			}
		};
		RoleCodeRx.fetchRoleCode().subscribe(sub);
	}

	private void storeRole(String value) {
		if (role == null) {
			role = new AtomicReference<String>();
		}
		role.set(value);
	}

	public String getRole() {
		return role.get();
	}
}
