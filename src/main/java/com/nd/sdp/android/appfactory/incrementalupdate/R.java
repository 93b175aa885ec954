package com.nd.sdp.android.appfactory.incrementalupdate;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Resource IDs.
 */
public final class R {
	public R() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final class string {
		/**
		 * app的名称
		 */
		public static final int app_name = 0x7f0a0064;

		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class layout {
		public layout() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class id {
		public static final int wb_content = 0x7f1001a4;

		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
