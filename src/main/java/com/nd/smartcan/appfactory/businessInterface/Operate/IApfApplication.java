/*
 * Application-level operations: registering and unregistering application callbacks, and looking
 * up the supported-languages map, a component's data directory, the SD-card root directory, a UI
 * Handler, the application Context and the app language.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.appfactory.delegate.IApplicationCallback;

import java.util.Map;

/**
 * 应用级别的信息与回调
 */
public interface IApfApplication {

    void registerApplicationCallback(IApplicationCallback callback);

    void unregisterApplicationCallback(IApplicationCallback callback);

    Map<String, Object> getAppSupportedLanguagesMap();

    String getDataDir(String componentId);

    String getAppRootSdCardDir(Context context);

    Handler getUiHandler();

    Context getApplicationContext();

    String getAppLanguage();
}
