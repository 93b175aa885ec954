/*
 * Lists the two album list view modes, Thumbnail and WaterFall.
 */
package com.nd.module_cloudalbum.ui.constants;

import com.nd.sdp.imapp.fix.Hack;

public enum ViewTypePortfolios {
    Thumbnail,
    WaterFall;

    ViewTypePortfolios() {
        // 永不执行，只引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
