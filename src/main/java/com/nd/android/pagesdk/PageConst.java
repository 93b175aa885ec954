/*
 * Holds the page-type keys and the "v0.1/" path segment that PageManager appends to the
 * environment URL; the class cannot be instantiated.
 */
package com.nd.android.pagesdk;

import com.nd.sdp.imapp.fix.Hack;

public final class PageConst {
    // 用户自定义 页面
    public static final String MY_PAGE = "mypage";
    // 机构定义 页面
    public static final String OTHER_PAGE = "otherpage";
    // 版本号
    public static final String VERSION = "v0.1/";

    private PageConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
