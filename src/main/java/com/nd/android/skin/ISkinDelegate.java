/*
 * Lets a context apply a skin theme itself instead of using setTheme.
 */
package com.nd.android.skin;

/**
 * 用户扩展setTheme方法
 */
public interface ISkinDelegate {

    void setSysTheme(int resid);


}
