/*
 * Exposes native modules to JavaScript once the app factory finishes its asynchronous
 * initialization. afterInitByAsyn calls the base implementation and then registerJsMethod.
 * registerJsMethod injects module instances, binds classes under dotted script names, and hands a
 * downloader object to the JS bridge through an event. The page methods open nothing and getPage
 * returns null, so this component serves no pages. The onInit, afterInit and onDestroy hooks are
 * empty.
 */
package com.nd.sdp.smartcan.appfactoryjssdk;

import android.content.Context;

import com.nd.sdp.android.common.downloader.jswrapper.DownloaderJsInterfaceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CacheDaoJsHandler;
import com.nd.sdp.smartcan.appfactoryjssdk.js.ClientResourceModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CommonDialogModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CsJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.DataCenterModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.FileManagerModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.HttpClient;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsCacheDaoInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsLocalStorageInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsRestDaoInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsWidgetDataSourceInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.JsWidgetInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.KVDataProviderModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.LRUCacheModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.ListDataProviderModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.MACContentJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.MafJsInterfaceImp;
import com.nd.sdp.smartcan.appfactoryjssdk.js.NetworkModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.PhotoPickerModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.SysModule;
import com.nd.sdp.smartcan.appfactoryjssdk.utils.DataProviderTest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class JsSdkComponent extends ComponentBase {
    private static final String TAG = "JsSdkComponent";
    public JsSdkComponent() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Registration happens only on this asynchronous path, because onInit and afterInit are
        // empty, so none of the modules below exist in script until this hook has run.
        registerJsMethod();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // No navigation is done for any PageUri.
        return;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Callers get no page for any PageUri, so this component provides no screens of its own.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    private void registerJsMethod() {
        // Each module is passed as a new instance, unlike the class bindings further down, which
        // also carry an explicit script name.
        AppFactory.instance().injectJsModule(new MACContentJsInterface());
        AppFactory.instance().injectJsModule(new CsJsInterface());
        AppFactory.instance().injectJsModule(new JsRestDaoInterface());
        AppFactory.instance().injectJsModule(new JsWidgetInterface());
        AppFactory.instance().injectJsModule(new JsCacheDaoInterface());
        AppFactory.instance().injectJsModule(new JsLocalStorageInterface());
        AppFactory.instance().injectJsModule(new AppFactoryJsInterfaceImp());
        AppFactory.instance().injectJsModule(new CommonDialogModule());
        AppFactory.instance().injectJsModule(new FileManagerModule());
        AppFactory.instance().injectJsModule(new MafJsInterfaceImp());
        AppFactory.instance().injectJsModule(new NetworkModule());
        AppFactory.instance().injectJsModule(new SysModule());
        AppFactory.instance().injectJsModule(new LRUCacheModule());
        AppFactory.instance().injectJsModule(new PhotoPickerModule());
        AppFactory.instance().injectJsModule(new ClientResourceModule());
        AppFactory.instance().injectJsModule(new DataCenterModule());

        // Each binding pairs a dotted script-facing name with a class rather than an instance; the
        // string is what scripts refer to, so renaming it breaks the scripts that use it.
        AppFactory.instance().injectClassToJs("sdp.cacheDao", CacheDaoJsHandler.class);
        AppFactory.instance().injectClassToJs("sdp.widgetDataSource", JsWidgetDataSourceInterface.class);
        AppFactory.instance().injectClassToJs("sdp.httpclient", HttpClient.class);
        AppFactory.instance().injectClassToJs("sdp.kvDataProvider", KVDataProviderModule.class);
        AppFactory.instance().injectClassToJs("sdp.listDataProvider", ListDataProviderModule.class);
        AppFactory.instance().injectClassToJs("hb.test", DataProviderTest.class);

        // Downloader 注册给jsbridge
        MapScriptable jsParams = new MapScriptable();
        // The downloader object is created from this component's own context, while the event
        // below is fired with the application context.
        jsParams.put("key_js_object", DownloaderJsInterfaceFactory.getDownloaderJsInterface(getContext()));
        // The name entry is one string holding two comma-separated names, "Downloader" and
        // "sdp.downloader".
        jsParams.put("key_js_name", "Downloader,sdp.downloader");
        // The downloader is not injected directly like the modules above; it travels in the
        // MapScriptable under the two keys set above. Whatever handles this event must read those
        // exact key names.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                "event_register_appfactory_jsbridge", jsParams);
    }

}
