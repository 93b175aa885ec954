// Stand-in for Apache Cordova 3 (org.apache.cordova), not the original library.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An activity showing a web page: init() makes the web view, createViews() puts it on screen,
 * loadUrl shows a page.
 */
public class CordovaActivity extends Activity implements CordovaInterface {

    protected CordovaWebView appView;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {
        appView = new CordovaWebView(this);
        createViews();
    }

    /** Puts the web view on screen. */
    protected void createViews() {
        setContentView(appView);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // This stub always answers null, while Cordova's activity acts on some messages, such as
        // "exit", which finishes it.
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void onBackPressed() {
        if (appView != null && appView.canGoBack()) {
            appView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (appView != null) {
            appView.destroy();
        }
        threadPool.shutdown();
        super.onDestroy();
    }
}
