/*
 * Contract for optional IM UI plugins: each receives the application context through init and also
 * offers clear.
 */
package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

/**
* 用于获取插件的ui入口
*/
public interface IIMPluginUIEntry {
    void init(Context applicationContext);
    void clear();
}
