/*
 * Base class for reader plugins. Helpers delegate to the ReaderPlayer that the plugin context
 * holds. Every page loading, page change, document loading and document open callback gets a no-op
 * default, so subclasses override only what they need. The bound root view is kept behind a
 * SoftReference and is the source of findViewById lookups.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.listener.OnDocOpenListener;
import com.nd.hy.android.reader.core.listener.OnPageChangeListener;
import com.nd.hy.android.reader.core.listener.OnPageLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;

public abstract class ReaderPlugin extends Plugin implements OnPageLoadingListener, OnPageChangeListener,
        OnDocLoadingListener, OnDocOpenListener {

    protected static final String TAG = ReaderPlugin.class.getSimpleName();

    /**
     * Because the reference is soft, the view can be cleared under memory pressure, after which
     * getView returns null.
     */
    private SoftReference<View> mView;

    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Assumes the plugin context's held object is a ReaderPlayer; any other type throws
     * ClassCastException.
     */
    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().get();
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onBindView(View view) {
        mView = new SoftReference<>(view);
    }

    public View getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * Screen geometry is reported from the player rather than from this plugin's own view.
     */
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

    /**
     * Throws NullPointerException if no view has been bound yet or the soft reference was cleared.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public ViewMode getViewMode() {
        return getReaderPlayer().getViewMode();
    }

    public int getPageCount() {
        return getReaderPlayer().getPageCount();
    }

    public int getCurrentPageNumber() {
        return getReaderPlayer().getCurrentPageNumber();
    }

    public void setViewMode(ViewMode viewMode) {
        getReaderPlayer().setViewMode(viewMode);
    }

    public Document getDocument() {
        return getReaderPlayer().getDocument();
    }

    public void setFullScreen(boolean mode) {
        getPluginContext().setFullScreen(mode);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setScale(float scale) {
        getReaderPlayer().setScale(scale);
    }

    public void setScale(ScaleMode mode) {
        getReaderPlayer().setScale(mode);
    }

    /**
     * NotificationService for this app id is asked first. If it returns true the change is
     * blocked, so moving from page 3 to page 5 leaves the reader on page 3.
     */
    public void gotoPageNumber(int pageNu) {
        if (!NotificationService.get(getAppId()).onBeforePageChanged(getCurrentPageNumber(), pageNu)) {
            getReaderPlayer().gotoPageNumber(pageNu);
        }
    }

    public Bundle getArguments() {
        return getReaderPlayer().getArguments();
    }

    public void setArguments(Bundle bundle) {
        getReaderPlayer().setArguments(bundle);
    }


    /**
     * The page and document callbacks below do nothing by default.
     */
    @Override
    public void onPageLoadingStart(int pageNu) {

    }

    @Override
    public void onPageLoading(int pageNumber) {

    }

    @Override
    public void onPageLoadingComplete(int pageNumber, Bitmap bitmap) {

    }

    @Override
    public void onPageLoadingFailed(int pageNumber) {

    }

    @Override
    public boolean onBeforePageChanged(int beforeNumber, int pageNumber) {
        // Returning false lets the page change go ahead; true would block it in gotoPageNumber.
        return false;
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {

    }

    @Override
    public void onDocLoadingStart() {

    }

    @Override
    public void onDocLoading(int progress) {

    }

    @Override
    public void onDocLoadingFailed(Exception e) {

    }

    @Override
    public void onDocLoadingComplete(Document document) {

    }

    /**
     * 文档打开前触发
     *
     * @param document
     * @param pageNumber
     */

    @Override
    public boolean onBeforeDocOpen(Document document, int pageNumber) {
        // Returning false by default raises no objection to the document opening.
        return false;
    }

    @Override
    public void onAfterDocOpen(Document document) {

    }

    @Override
    public void onDocOpenFailed(String msg) {

    }


}
