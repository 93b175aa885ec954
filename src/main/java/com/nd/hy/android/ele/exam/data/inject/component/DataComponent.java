/*
 * Keeps one process-wide DataComponent. init stores a supplied component, and get returns the
 * stored one or, if none is stored yet, builds and keeps a default DaggerProDataComponent.
 */
package com.nd.hy.android.ele.exam.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 依赖注入组件
 */
public interface DataComponent {

	void inject(BaseManager baseManager);

	class Instance {

		private static DataComponent sComponent;

		public Instance() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Replaces whatever is stored, including a default that get already built.
		 */
		public static void init(@NonNull DataComponent component) {
			sComponent = component;
		}

		public static DataComponent get() {
			if (sComponent == null) {
				sComponent = DaggerProDataComponent.builder().build();
			}
			return sComponent;
		}

	}

}
