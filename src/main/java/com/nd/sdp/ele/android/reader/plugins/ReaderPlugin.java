/*
 * Base for the reader plugins. It ties a framework Plugin to the ReaderPlayer in its plugin
 * context and implements the doc loading, doc open, page loading and page change listeners with
 * no-op defaults, so subclasses override only what they need. Size, location, page, view mode,
 * scale and argument calls go to the player. The bound view is held through a SoftReference, so
 * getView and findViewById work only after onBindView and while the view is still reachable.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.OnDocOpenListener;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.reader.core.listener.OnPageLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

import java.lang.ref.SoftReference;

/**
 *
 * reader的所有插件的父类
 *
 */
public abstract class ReaderPlugin extends Plugin implements OnPageLoadingListener, OnPageChangeListener, OnDocLoadingListener, OnDocOpenListener {

    protected final static String TAG = ReaderPlugin.class.getSimpleName();

    /**
     * A soft reference does not keep the view alive, so getView can return null after the view is
     * collected.
     */
    private SoftReference<View> mView;

    public ReaderPlayer getReaderPlayer(){
        // Looked up from the plugin context on each call, not cached.
        return getPluginContext().<ReaderPlayer>get();
    }

    public ReaderPlugin(PluginContext pluginContext, PluginEntry layout) {
        super(pluginContext, layout);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onBindView(View view) {
        mView = new SoftReference<View>(view);
    }

    public View getView() {
        return mView != null ? mView.get() : null;
    }

    @Override
    public int getAppWidth() {
        return getReaderPlayer().getWidth();
    }

    @Override
    public int getAppHeight() {
        return getReaderPlayer().getHeight();
    }

    @Override
    public int[] getLocationOnScreen() {
        return getReaderPlayer().getLocationOnScreen();
    }

    public View findViewById(int id) {
        // Throws NullPointerException before onBindView or after the view is collected; subclasses
        // call it from onCreated, after onCreateView.
        return getView().findViewById(id);
    }

    public ViewMode getViewMode() {
        return getReaderPlayer().getViewMode();
    }

    public int getPageCount() {
        return getReaderPlayer().getPageCount();
    }

    public int getCurrentPageNumber(){
        return getReaderPlayer().getCurrentPageNumber();
    }

    public void setViewMode(ViewMode viewMode) {
        getReaderPlayer().setViewMode(viewMode);
    }

    public Document getDocument(){
        return getReaderPlayer().getDocument();
    }

    public void setFullScreen(boolean fullScreen) {
        // Full screen state is kept by the plugin context, not by the player.
        getPluginContext().setFullScreen(fullScreen);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setScale(float scale) {
        getReaderPlayer().setScale(scale);
    }

    public void setScale(ScaleMode scaleMode) {
        getReaderPlayer().setScale(scaleMode);
    }

    public boolean gotoPageNumber(int pageNumber) {
        boolean isPageChanged = false;
        // Sends the before-change event through this app's NotificationService. A true result
        // cancels the move and the method returns false; otherwise the player moves and true is
        // returned.
        boolean isCancel = NotificationService.get(getAppId()).onBeforePageChanged(getCurrentPageNumber(), pageNumber);
        if (!isCancel) {
            getReaderPlayer().gotoPageNumber(pageNumber);
            isPageChanged = true;
        }
        return isPageChanged;
    }

    public Bundle getArguments() {
        return getReaderPlayer().getArguments();
    }

    public void setArguments(Bundle args) {
        getReaderPlayer().setArguments(args);
    }

    @Override
    public void onDocLoadingStart() {

    }

    @Override
    public void onDocLoading(int progress) {

    }

    @Override
    public void onDocLoadingFailed(Exception exception) {

    }

    @Override
    public void onDocLoadingComplete(Document document) {

    }

    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        // By default this plugin does not cancel a page change.
        return false;
    }

    @Override
    public void onAfterPageChanged(int newPageNumber) {

    }

    @Override
    public void onPageLoadingStart(int pageNumber) {

    }

    @Override
    public void onPageLoading(int progress) {

    }

    @Override
    public void onPageLoadingComplete(int pageNumber, Bitmap bitmap) {

    }

    @Override
    public void onPageLoadingFailed(int pageNumber) {

    }

    @Override
    public boolean onBeforeDocOpen(Document document, int pageCount) {
        // Same default false as onBeforePageChanged.
        return false;
    }

    @Override
    public void onAfterDocOpen(Document document) {

    }

    @Override
    public void onDocOpenFailed(String errorMessage) {

    }
}
