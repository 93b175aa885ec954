/*
 * Builds and hosts an Apache Cordova web view inside a given Activity. The constructor reads
 * config.xml through ConfigXmlParser, then creates the Cordova interface, engine and web view. It
 * initializes Cordova with the parsed plugins and preferences and applies layout and background
 * settings. Messages from Cordova come back through NewsCordovaInterface into handleMessage: a
 * load error leads either to a configured errorUrl or to an error alert, and an exit message
 * finishes the activity. UI work on those paths is posted with runOnUiThread.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nd.org.apache.cordova.Config;
import com.nd.org.apache.cordova.ConfigXmlParser;
import com.nd.org.apache.cordova.CordovaInterfaceImpl;
import com.nd.org.apache.cordova.CordovaPreferences;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.CordovaWebViewEngine;
import com.nd.org.apache.cordova.CordovaWebViewImpl;
import com.nd.org.apache.cordova.PluginEntry;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebView {
    Activity activity;
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;
    protected CordovaWebView cordovaWebView;
    protected WebView webView;
    protected boolean active;

    /**
     * loadConfig must run before initWebView, because engine creation and Cordova init read
     * preferences and pluginEntries.
     */
    public NewsWebView(Activity hostActivity) {
        super();
        this.active = true;
        this.activity = hostActivity;
        this.loadConfig();
        this.initWebView();
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The attribute set is ignored; this constructor only delegates to the single-argument one.
     */
    public NewsWebView(Activity hostActivity, AttributeSet attrs) {
        this(hostActivity);
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this.activity);
        this.preferences = parser.getPreferences();
        this.launchUrl = parser.getLaunchUrl();
        this.pluginEntries = parser.getPluginEntries();
        // The parser is also stored in Cordova's static Config, which is shared by the whole
        // process, so the most recently built NewsWebView sets it.
        NewsWebView.setConfigParser(parser);
    }

    private static void setConfigParser(ConfigXmlParser parser) {
        Config.parser = parser;
    }

    protected void initWebView() {
        this.cordovaInterface = this.createCordovaInterface();
        this.cordovaWebView = this.createWebView();
        // The cast expects createEngine to have produced a SystemWebViewEngine. Tagging the
        // Android WebView with this object lets code that holds only the WebView get back here
        // through getTag.
        this.webView = ((WebView)((SystemWebViewEngine)this.cordovaWebView.getEngine()).getView());
        this.webView.setTag(this);
        this.applyViewSettings();
        // init is skipped when the web view is already initialized, but onCordovaInit still
        // receives the plugin manager.
        if(!this.cordovaWebView.isInitialized()) {
            this.cordovaWebView.init(this.cordovaInterface, this.pluginEntries, this.preferences);
        }

        this.cordovaInterface.onCordovaInit(this.cordovaWebView.getPluginManager());
    }

    protected void applyViewSettings() {
        // -1 is MATCH_PARENT, so the view fills its parent in width and height.
        this.cordovaWebView.getView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        if(this.preferences.contains("BackgroundColor")) {
            int color = this.preferences.getInteger("BackgroundColor", -16777216);
            this.cordovaWebView.getView().setBackgroundColor(color);
        }

        this.cordovaWebView.getView().requestFocusFromTouch();
    }

    protected CordovaWebView createWebView() {
        return new CordovaWebViewImpl(this.createEngine());
    }

    /**
     * Cordova chooses the engine class from the preferences; initWebView then expects the system
     * engine.
     */
    protected CordovaWebViewEngine createEngine() {
        return CordovaWebViewImpl.createEngine(this.activity, this.preferences);
    }

    /**
     * Subclasses may override these factories, but the interface created here is what routes
     * Cordova messages into handleMessage.
     */
    protected CordovaInterfaceImpl createCordovaInterface() {
        return new NewsCordovaInterface(this, this.activity);
    }

    public WebView getWebView() {
        return this.webView;
    }

    public CordovaWebView getCordovaWebView() {
        return this.cordovaWebView;
    }

    public CordovaInterfaceImpl getCordovaInterface() {
        return this.cordovaInterface;
    }

    public Object handleMessage(String id, Object data) {
        // data is cast to JSONObject and must hold errorCode, description and url. If a key is
        // missing, the JSONException is logged and the error is dropped.
        if("onReceivedError".equals(id)) {
            JSONObject error = (JSONObject)data;
            try {
                this.onReceivedError(error.getInt("errorCode"), error.getString("description"), error.getString("url"));
            } catch(JSONException ex) {
                Logger.e("NewsWebView", ex.getMessage());
            }
        } else if("exit".equals(id)) {
            this.activity.finish();
        }

        return null;
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
        String errorUrl = this.preferences.getString("errorUrl", null);
        // The error page is loaded only if one is configured, it is not itself the failing URL and
        // the Cordova view exists. The URL check keeps a failing error page from reloading in a
        // loop. Otherwise the code falls through to the alert path.
        if(errorUrl != null && !failingUrl.equals(errorUrl) && this.cordovaWebView != null) {
            this.activity.runOnUiThread(new LoadErrorUrlTask(this, errorUrl));
            return;
        }

        // For errorCode -2 the task is still posted, with showError false, and does nothing. Any
        // other code hides the web view and shows an alert that finishes the activity.
        boolean showError = errorCode != -2;
        this.activity.runOnUiThread(new ShowErrorTask(this, showError, description, failingUrl));
    }

    public void showErrorDialog(String title, String message, String buttonText, boolean finishOnClose) {
        // The message is passed before the title, matching the order of ShowAlertTask's
        // constructor parameters.
        this.activity.runOnUiThread(new ShowAlertTask(this, message, title, buttonText, finishOnClose));
    }
}
