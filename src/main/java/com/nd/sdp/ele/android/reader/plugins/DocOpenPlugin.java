/*
 * Opens a loaded document. When loading completes, it tries each render plugin in plugin manager
 * order until one opens the document; that render goes to the player and is shown, and those
 * throwing RenderFoundException are hidden. After the document opens, it goes to a start page: the
 * document's own current page if nonzero, otherwise the page saved in SharedPreferences. Every
 * page change is saved, so the next open resumes there.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择渲染插件，打开文档，自动跳至记录页码
 *
 */
public class DocOpenPlugin extends ReaderPlugin {

    /**
     * app中的文档对象
     */
    protected Document mDocument;

    private SharedPreferences mSharedPreferences;

    public DocOpenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // One private preferences file named after the class; each key is the Page class name
        // followed by the document id.
        mSharedPreferences = getContext().getSharedPreferences(DocOpenPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        // mDocument must be set before open and before onAfterDocOpen, which reads it in
        // recordPageNumber.
        mDocument = document;
        open();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        savePageNumber(pageNumber);
    }

    @Override
    public void onAfterDocOpen(Document document) {
        int page = recordPageNumber();
        // Pages start at 1; a stored page beyond the page count restarts at 1 and overwrites the
        // saved value.
        if (page < 1) {
            // A page below 1 becomes 1 without saving. Example: a saved 12 with 10 pages goes to
            // page 1 and saves 1.
            page = 1;
        } else if (page > getPageCount()) {
            page = 1;
            savePageNumber(page);
        }
        gotoPageNumber(page);
    }

    /**
     * 选择Render插件
     */
    private void open() {
        if (mDocument != null) {
            // Plugin manager order decides priority; the first render that opens the document
            // wins.
            List<RenderPlugin> renderPlugins = get();
            for (RenderPlugin renderPlugin : renderPlugins) {
                try {
                    IRender render = renderPlugin.open(mDocument);
                    getReaderPlayer().setRender(render);
                    renderPlugin.setIsActive(true);
                    renderPlugin.show();
                    // Returning ends the loop, so later render plugins are not touched. If every
                    // render throws, no render is set.
                    return;
                } catch (RenderFoundException e) {
                    // Renders that cannot open this document are marked inactive and hidden.
                    renderPlugin.setIsActive(false);
                    renderPlugin.hide();
                }
            }
        }
    }

    private List<RenderPlugin> get() {
        List<RenderPlugin> pluginList = new ArrayList<>();
        List<Plugin> list = getPluginContext().getPluginManager().getPluginList();
        for (Plugin plugin : list) {
            if (plugin instanceof RenderPlugin) {
                pluginList.add((RenderPlugin) plugin);
            }
        }
        return pluginList;
    }

    private int recordPageNumber() {
        // A current page of 0 means the document carries none, so the saved page is used, or 1 if
        // nothing is saved.
        return mDocument.getCurPage() == 0 ? mSharedPreferences.getInt(Page.class.getName() + getDocument().getId(), 1) : mDocument.getCurPage();
    }

    private void savePageNumber(int pageNumber) {
        // commit writes synchronously and runs on every page change.
        mSharedPreferences.edit().putInt(Page.class.getName() + getDocument().getId(), pageNumber).commit();
    }
}
