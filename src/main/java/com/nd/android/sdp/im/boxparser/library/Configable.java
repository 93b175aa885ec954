/*
 * Implemented by root box views so descendants can reach their Config.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface Configable {
    Config getConfig();

    /**
     *
     * @return 当为true时说明行宽自适应视图
     */
    boolean isAutoWidth();
}
