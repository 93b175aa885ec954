/*
 * Bundle key strings; KEY_LAZYINIT_MUTUAL is the key BaseActivity and BaseFragment pass to their
 * lazy page delegates.
 */
package com.nd.sdp.android.mutual.frame.consts;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {
    public static final String KEY_LAZYINIT_MUTUAL = "mutual"; //互动組建延遲初始化
    public static final String MUTUAL_ITEM_KEY = "e-mutual-item-key";
    public static final String MUTUAL_LOCATION = "mutual_location";  // 互动页面位置

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
