/*
 * Builds an ImageRenderPlugin over a minimal plugin application and a content view that holds a
 * HackyViewPager. It binds the view and then reads the page number without any document having
 * been opened.
 */
package com.nd.hy.android.reader.image;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.image.widget.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The image reader's view is bound when the reader's plug-ins load, before a document is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageRenderPluginTest {

    @Test
    public void theViewBindsBeforeADocumentOpens() {
        final Context context = RuntimeEnvironment.getApplication();
        // The stub application gives only an id and a context. Fragment manager and plugin manager
        // are null, so binding must not depend on either.
        IPluginApplication app = new IPluginApplication() {
            @Override public String getAppId() { return "reader-1"; }
            @Override public Context getContext() { return context; }
            @Override public FragmentManager getFragmentManager() { return null; }
            @Override public boolean isFullScreen() { return false; }
            @Override public void setFullScreen(boolean fullScreen) { }
            @Override public PluginManager getPluginManager() { return null; }
            @Override public void finish() { }
        };
        // The plugin entry uses the same app id as the stub, and the plugin context is built
        // without a second argument.
        ImageRenderPlugin plugin = new ImageRenderPlugin(new PluginContext(app, null), new PluginEntry("reader-1"));
        FrameLayout content = new FrameLayout(context);
        HackyViewPager pager = new HackyViewPager(context);
        // The pager is given the reader_view id and placed in the content frame handed to the bind
        // call.
        pager.setId(R.id.reader_view);
        content.addView(pager);

        plugin.onRenderBindView(content);

        // A page number of 1 is expected straight after binding, before any document is loaded.
        assertEquals(1, plugin.getPageNumber());
    }
}
